/*
 * Reads and writes the favorites rows of one list name. Each object has a value (0 when taken off,
 * above 0 when set), a timestamp, and a synced flag. Saves are made with the synced value the
 * caller passes: FavoriteController passes 0, so local changes wait as unsent. The unsent queries
 * split those rows into set and deleted ones, and markSynced sets synced to 1 for given object
 * ids.
 */
package com.selbero.azimov.data.tables

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.services.FavoriteSyncService
import com.selbero.azimov.util.DatabaseHelper

/**
 * One favourite list: the status of each object of its type, and whether the proxy has it yet.
 */
open class FavoriteTable(val list: String) {
    /**
     * The list name must equal a FavoriteType constant's name, or building the table throws.
     */
    val type = FavoriteSyncService.FavoriteType.valueOf(list)

    protected val db: SQLiteDatabase
        get() = DatabaseProvider.database()

    /**
     * Takes the highest value of the matching rows; with no row it reads 0. For example, values 0
     * and 2 give 2.
     */
    fun status(id: Long): Int = DatabaseUtils.longForQuery(
        db, "SELECT IFNULL(MAX(value), 0) FROM favorites WHERE list = ? AND object_id = ?", arrayOf(list, id.toString())
    ).toInt()

    /**
     * Favourites taken off here and not yet sent (object_id, subtype, timestamp, value).
     */
    fun deletedFavorites(): Cursor = unsent("value = 0")

    fun unsyncedFavorites(): Cursor = unsent("value > 0")

    /**
     * where is pasted into the SQL text, so only the fixed conditions of this class go there.
     */
    private fun unsent(where: String): Cursor =
        db.rawQuery("SELECT object_id, subtype, timestamp, value FROM favorites WHERE list = ? AND synced = 0 AND $where", arrayOf(list))

    /**
     * The arguments are the list name followed by the ids, so the placeholders must number exactly
     * ids.size.
     */
    fun markSynced(ids: List<Int>) = db.execSQL(
        "UPDATE favorites SET synced = 1 WHERE list = ? AND object_id IN (${DatabaseHelper.makePlaceholders(ids.size)})",
        (listOf(list) + ids).toTypedArray()
    )

    /**
     * CONFLICT_REPLACE overwrites an existing row that clashes on a unique key; which columns are
     * unique is set by the schema.
     */
    fun saveFavorite(dataObject: DataObject, synced: Int, subtype: String?, value: Int, timestamp: String) {
        db.insertWithOnConflict("favorites", null, ContentValues().apply {
            put("list", list)
            put("object_id", dataObject.getObjectId())
            put("subtype", subtype)
            put("value", value)
            put("timestamp", timestamp)
            put("synced", synced)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        @JvmStatic
        fun of(list: String): FavoriteTable = listOf(EventTable, IndexTable, VenueTable, AttendeeTable).first { it.list == list }
    }
}
