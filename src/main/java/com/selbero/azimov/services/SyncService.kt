package com.selbero.azimov.services

import com.selbero.azimov.api.ResultCallback

/**
 * Syncs the attendee's data with the backend; the callback hears whether it did.
 */
fun interface SyncService {
    fun sync(callback: ResultCallback?)
}
