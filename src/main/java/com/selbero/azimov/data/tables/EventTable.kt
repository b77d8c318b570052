/*
 * Queries the event table by an event's original_serial: its whole row as a column-to-string map,
 * one data-extension value by key, and all ids in start-time order. Favourite handling is
 * inherited from FavoriteTable.
 */
package com.selbero.azimov.data.tables

import app.common.proxy.favorites.ProxyFavoriteSyncApi

/**
 * The schedule: event favourites and registrations, and the events' own rows.
 */
object EventTable : FavoriteTable(ProxyFavoriteSyncApi.DEFAULT_SCHEDULE_LIST) {

    /**
     * An unknown id gives an empty map, not an error.
     */
    fun row(id: Long): Map<String, String?> =
        db.rawQuery("SELECT * FROM event WHERE original_serial = ?", arrayOf(id.toString())).use { c ->
            if (c.moveToFirst()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else emptyMap()
        }

    /**
     * The extension rows join on serial, while the lookup is by original_serial. When several rows
     * match, the first one returned is used.
     */
    fun attribute(id: Long, key: String): String? = db.rawQuery(
        "SELECT de.value FROM data_extensions de JOIN event e ON de.serial_ref = e.serial WHERE e.original_serial = ? AND de.\"key\" = ?",
        arrayOf(id.toString(), key)
    ).use { if (it.moveToFirst()) it.getString(0) else null }

    /**
     * The ids of all events by start time.
     */
    fun eventIds(): List<Long> = db.rawQuery("SELECT original_serial FROM event ORDER BY start_time", null).use {
        // The sequence ends at the first failed moveToNext, and the cursor is closed after toList.
        generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()
    }
}
