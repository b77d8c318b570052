/*
 * The attendee favourite list; its shortcut saves a favourite with a null subtype.
 */
package com.selbero.azimov.data.tables

import app.common.proxy.favorites.ProxyFavoriteSyncApi
import com.selbero.azimov.model.DataObject

object AttendeeTable : FavoriteTable(ProxyFavoriteSyncApi.DEFAULT_ATTENDEE_LIST) {
    fun saveFavorite(attendee: DataObject, synced: Int, value: Int, timestamp: String) =
        saveFavorite(attendee, synced, null, value, timestamp)
}
