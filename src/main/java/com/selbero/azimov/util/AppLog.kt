/*
 * Sends log lines to Android's Log: warnings and info lines always, debug lines only once init has
 * found the debuggable flag set.
 */
package com.selbero.azimov.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

object AppLog {
    /**
     * Stays false until init runs, so earlier debug lines are dropped.
     */
    private var debuggable = false

    /**
     * Debug lines are written only by a debuggable build.
     */
    @JvmStatic
    fun init(context: Context) {
        // Any nonzero result of masking FLAG_DEBUGGABLE out of the flags means debuggable.
        debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (debuggable) Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
