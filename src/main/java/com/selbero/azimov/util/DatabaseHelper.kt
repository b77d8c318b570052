package com.selbero.azimov.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's database: the events with their extension values, and the favourite lists, where each
 * object's status is kept (0 none, 1 favourite, 2 registered, 3 waitlisted).
 */
class DatabaseHelper(val context: Context) : SQLiteOpenHelper(context, "azimov.db", null, 1) {

    fun database(): SQLiteDatabase = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE event (serial INTEGER PRIMARY KEY, original_serial INTEGER, name TEXT, external_id TEXT, type TEXT, type_short TEXT, start_time TEXT, end_time TEXT)")
        db.execSQL("CREATE TABLE data_extensions (serial_ref INTEGER, \"key\" TEXT, value TEXT)")
        db.execSQL("CREATE TABLE favorites (list TEXT, object_id INTEGER, subtype TEXT, value INTEGER, timestamp TEXT, synced INTEGER, PRIMARY KEY (list, object_id))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * "?,?,?" for three values of an IN clause.
         */
        @JvmStatic
        fun makePlaceholders(count: Int): String = List(count) { "?" }.joinToString(",")
    }
}
