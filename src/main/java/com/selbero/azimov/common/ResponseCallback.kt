package com.selbero.azimov.common

/**
 * Hears a proxy call's answer: whether the server answered with success, and the body.
 */
fun interface ResponseCallback {
    fun onResult(responseOk: Boolean, result: String, fromCache: Boolean)
}
