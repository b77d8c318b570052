package com.selbero.azimov.services

import android.app.Activity
import android.content.Context
import com.selbero.azimov.Controller
import platform.core.product.BaseProduct

/**
 * A sign-in manager. The product keeps one, made for the event's current settings.
 */
abstract class PrefsSync {
    fun getContext(): Context = Controller.getContext()

    /**
     * Signing out forgets the attendee's external id and token.
     */
    open fun logout(activity: Activity?) {
        ProfileService.getStore().apply {
            remove(Sync.KEY_EXTERNAL_ID)
            remove(Sync.KEY_EXTERNAL_TOKEN)
        }
    }

    companion object {
        /**
         * The product drops its sign-in manager, so the next one follows the current settings.
         */
        @JvmStatic
        fun sync() = BaseProduct.getInstance().resetSsoManager()
    }
}
