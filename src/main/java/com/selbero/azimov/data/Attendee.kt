/*
 * An attendee by id, whose favourites live in AttendeeTable.
 */
package com.selbero.azimov.data

import com.selbero.azimov.data.tables.AttendeeTable
import com.selbero.azimov.data.tables.FavoriteTable
import com.selbero.azimov.model.DataObject

class Attendee(id: Long) : DataObject(id) {
    override val table: FavoriteTable
        get() = AttendeeTable
}
