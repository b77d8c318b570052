/*
 * Gives the current helper's database; the !! throws when there is no helper.
 */
package com.selbero.azimov.data.tables

import android.database.sqlite.SQLiteDatabase
import com.selbero.azimov.data.DataStore

object DatabaseProvider {
    @JvmStatic
    fun database(): SQLiteDatabase = DataStore.getHelper()!!.database()
}
