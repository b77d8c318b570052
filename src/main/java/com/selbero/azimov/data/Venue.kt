/*
 * A venue by id, whose favourites live in VenueTable.
 */
package com.selbero.azimov.data

import com.selbero.azimov.data.tables.FavoriteTable
import com.selbero.azimov.data.tables.VenueTable
import com.selbero.azimov.model.DataObject

class Venue(id: Long) : DataObject(id) {
    override val table: FavoriteTable
        get() = VenueTable
}
