package com.selbero.azimov.model

import com.squareup.otto.Bus

/**
 * The app's one event bus, used on the main thread.
 */
object BusProvider {
    @JvmStatic
    val bus = Bus()
}
