package com.selbero.azimov.services

import android.app.Activity
import com.selbero.azimov.common.RegistrationCallback
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.Event
import java.lang.ref.WeakReference

/**
 * Registers the signed-in attendee for an event, or takes the registration back.
 */
abstract class RegistrationService {
    class Result(val state: RegistrationState)

    protected lateinit var mEvent: Event

    /**
     * True when the request registers, false when it unregisters.
     */
    protected var register = false

    protected val eventId: Long
        get() = mEvent.getObjectId()

    fun register(activity: WeakReference<Activity>, dataObject: DataObject, unregister: Boolean, callback: RegistrationCallback?) {
        mEvent = dataObject as Event
        register = !unregister
        send(callback)
    }

    /**
     * Sends the request; its answer goes to onRegistrationResult, and the callback hears whether
     * one came.
     */
    protected abstract fun send(callback: RegistrationCallback?)

    abstract fun onRegistrationResult(result: Result)
}
