/*
 * Writes an event's registration state into the favourite list as the status number that
 * RegistrationManager reads back, so UNREGISTERED stored as 0 reads back as UNREGISTERED.
 */
package com.selbero.azimov.store

import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.services.RegistrationState
import com.selbero.azimov.util.DateUtil
import java.util.Date

object EventStore {
    /**
     * Returns the object itself, so instance-style callers reach the same single store.
     */
    @JvmStatic
    fun instance() = this

    /**
     * Kept as the event's status, already known to the proxy: registered 2, pending 3, else 0.
     */
    fun setRegistrationState(event: DataObject, state: RegistrationState) {
        val value = when (state) {
            RegistrationState.REGISTERED -> 2
            RegistrationState.PENDING -> 3
            RegistrationState.UNREGISTERED -> 0
        }
        // The timestamp is the current moment formatted in UTC as yyyy-MM-dd'T'HH:mm:ss'Z'.
        EventTable.saveFavorite(event, 1, null, value, DateUtil.getDatetimeAsUtcIsoString(Date()))
    }
}
