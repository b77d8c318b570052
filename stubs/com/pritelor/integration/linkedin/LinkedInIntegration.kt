/*
 * Stand-in for the LinkedIn sign-in integration, an outside sign-in service that can't be had
 * here. It lets the app's code run: the authenticator shows and announces a sign-in dialog, tells
 * the listener the sign-in did not happen, and signs nobody in.
 */
package com.pritelor.integration.linkedin

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.events.DialogAttachedEvent
import com.selbero.azimov.interfaces.OnFinishListener
import com.selbero.azimov.model.BusProvider
import com.selbero.azimov.services.AttendeeApi
import platform.core.product.BaseProduct

class LinkedInIntegration(context: Context, product: BaseProduct) {
    private val attendeeApi = LinkedInAttendeeApi()
    private val authenticator = LinkedInAuthenticator()

    fun getAttendeeApi(): AttendeeApi = attendeeApi

    fun getAuthenticator() = authenticator
}

class LinkedInAttendeeApi : AttendeeApi() {
    /**
     * Nobody is signed in to LinkedIn here, so there is nothing to sign out.
     */
    fun logout(activity: Activity?) {
    }
}

class LinkedInAuthenticator {
    private var listener: OnFinishListener? = null

    fun launch(api: LinkedInAttendeeApi, activity: Activity, listener: OnFinishListener) {
        this.listener = listener
        if (activity is FragmentActivity) {
            val dialog = DialogFragment()
            dialog.show(activity.supportFragmentManager, "linkedin_sign_in")
            BusProvider.bus.post(DialogAttachedEvent(dialog))
        }
        listener.onFinish(false)
    }

    fun relaunch(api: LinkedInAttendeeApi, activity: Activity, listener: OnFinishListener) = launch(api, activity, listener)

    fun reset() {
        listener = null
    }
}
