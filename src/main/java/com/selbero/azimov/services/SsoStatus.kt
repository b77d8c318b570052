package com.selbero.azimov.services

object SsoStatus {
    /**
     * Hears whether the proxy holds an active SSO session for the attendee, or that it could not
     * tell.
     */
    abstract class Callback {
        abstract fun onResult(isSsoActive: Boolean, daysToExpiry: Int)

        abstract fun onError()
    }
}
