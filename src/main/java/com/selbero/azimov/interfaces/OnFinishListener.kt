/*
 * Hears whether a task finished with success.
 */
package com.selbero.azimov.interfaces

fun interface OnFinishListener {
    fun onFinish(success: Boolean)
}
