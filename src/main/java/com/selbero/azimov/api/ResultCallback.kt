package com.selbero.azimov.api

import com.selbero.azimov.common.RegistrationCallback

/**
 * A sync's result; it also serves where a RegistrationCallback is taken.
 */
fun interface ResultCallback : RegistrationCallback {
    fun onResult(status: Boolean?)

    override fun onComplete(success: Boolean) = onResult(success)
}
