package com.selbero.azimov.model

import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.data.tables.FavoriteTable

/**
 * An event as registration sees it: its extension attributes and its stored status.
 */
open class RegistrationInfo(id: Long) : DataObject(id) {
    override val table: FavoriteTable
        get() = EventTable

    fun getAttribute(key: String): String? = EventTable.attribute(getObjectId(), key)

    fun registrationCount(): Int = count

    fun getRegistrationStatus(): Int = count
}
