package com.selbero.azimov.model.bus

import com.selbero.azimov.model.BusProvider
import com.squareup.otto.Bus

/**
 * The same bus as BusProvider.bus.
 */
val EventBus: Bus
    get() = BusProvider.bus
