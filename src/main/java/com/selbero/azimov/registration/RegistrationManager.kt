/*
 * Turns an event's stored status into a registration state through one shared instance: status 2
 * gives REGISTERED, 3 gives PENDING, and 0, 1 (favourite only) or any other value gives
 * UNREGISTERED.
 */
package com.selbero.azimov.registration

import com.selbero.azimov.model.RegistrationInfo
import com.selbero.azimov.services.RegistrationState

class RegistrationManager {
    /**
     * Read from the event's stored status (as EventStore wrote it): 2 registered, 3 pending.
     */
    fun getRegistrationState(info: RegistrationInfo): RegistrationState = when (info.getRegistrationStatus()) {
        2 -> RegistrationState.REGISTERED
        3 -> RegistrationState.PENDING
        else -> RegistrationState.UNREGISTERED
    }

    companion object {
        private val instance = RegistrationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
