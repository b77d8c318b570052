package com.selbero.azimov.util

import android.os.Looper

object ThreadUtils {
    /**
     * Runs the block at once on the UI thread, else posts it there.
     */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else MainThread.post(block)
    }
}
