/*
 * Extends the base SSO manager so that the "linkedin" source launches and relaunches through the
 * LinkedIn integration registered on the product, while other sources fall back to the base class.
 * It listens on the event bus for attached dialogs and dismisses the latest one once a LinkedIn
 * flow starts. Logout clears the base state, then the attendee API, then the authenticator.
 */
package com.sap.techeddcode.oauth

import android.app.Activity

import androidx.fragment.app.DialogFragment

import com.pritelor.integration.linkedin.LinkedInAttendeeApi
import com.pritelor.integration.linkedin.LinkedInIntegration
import com.selbero.azimov.events.DialogAttachedEvent
import com.selbero.azimov.interfaces.OnFinishListener
import com.selbero.azimov.model.BusProvider
import com.selbero.azimov.services.SsoSource
import com.selbero.azimov.util.ThreadUtils

import com.squareup.otto.Subscribe

import platform.core.product.BaseProduct as Bootstrap
import platform.core.product.sso.BaseSsoManager

import java.lang.ref.WeakReference

class LinkedInSsoManager(product: Bootstrap) : BaseSsoManager() {

    private val linkedInIntegration: LinkedInIntegration =
            product.getService(LinkedInIntegration::class.java)
    /**
     * The attendee API must be a LinkedInAttendeeApi; anything else, including null, fails this
     * cast at construction.
     */
    private val linkedInApi: LinkedInAttendeeApi = linkedInIntegration.getAttendeeApi() as LinkedInAttendeeApi
    private val linkedInSession = linkedInIntegration.getAuthenticator()

    init {
        // Bus registration runs on the UI thread; without it onAttachDialog never receives
        // DialogAttachedEvent.
        ThreadUtils.runOnUiThread {
            BusProvider.bus.register(this)
        }
    }

    /**
     * Weak so a discarded dialog is not kept alive; until a dialog attaches, the dismiss calls act
     * on nothing.
     */
    private var dialogRef: WeakReference<DialogFragment> = WeakReference(null)

    private fun launchLinkedIn(activity: Activity, onFinishListener: OnFinishListener) {
        linkedInSession.relaunch(linkedInApi, activity, onFinishListener)
        ThreadUtils.runOnUiThread {
            dialogRef.get()?.dismiss()
        }
    }

    override fun relaunch(activity: Activity, source: SsoSource?, onFinishListener: OnFinishListener) {
        // A null source becomes the string "null" here and goes to the base class.
        when (source.toString()) {
            "linkedin" -> relaunchDefault(activity, onFinishListener)
            else -> super.relaunch(activity, source, onFinishListener)
        }
    }

    override fun relaunchDefault(activity: Activity, onFinishListener: OnFinishListener) {
        launchLinkedIn(activity, onFinishListener)
    }

    @Subscribe
    fun onAttachDialog(wrapper: DialogAttachedEvent) {
        dialogRef = WeakReference(wrapper.dialog)
    }

    override fun launch(activity: Activity, source: SsoSource, onFinishListener: OnFinishListener) {
        when (source.toString()) {
            "linkedin" -> {
                linkedInSession.launch(linkedInApi, activity, onFinishListener)
                ThreadUtils.runOnUiThread {
                    dialogRef.get()?.dismiss()
                }
            }
            else -> super.launch(activity, source, onFinishListener)
        }
    }

    override fun logout(activity: Activity?) {
        super.logout(activity)
        linkedInApi.logout(activity)
        linkedInSession.reset()
    }
}
