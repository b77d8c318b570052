package com.selbero.azimov.common

/**
 * Hears whether a registration call succeeded; a ResultCallback also serves as one.
 */
fun interface RegistrationCallback {
    fun onComplete(success: Boolean)
}
