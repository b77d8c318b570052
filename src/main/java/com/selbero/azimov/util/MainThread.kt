package com.selbero.azimov.util

import android.os.Handler
import android.os.Looper

object MainThread {
    @JvmStatic
    fun post(block: () -> Unit) {
        // Posts the block to the main thread's queue; it runs later.
        Handler(Looper.getMainLooper()).post(block)
    }
}
