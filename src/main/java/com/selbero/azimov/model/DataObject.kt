package com.selbero.azimov.model

import com.selbero.azimov.data.tables.FavoriteTable
import com.selbero.azimov.data.tables.IndexTable

/**
 * An item of the event's data, known by its object id (an event's original serial).
 */
open class DataObject(private val id: Long) {
    /**
     * The favourite list that keeps this object's status.
     */
    open val table: FavoriteTable
        get() = IndexTable

    /**
     * The object's stored columns; only events have a table of their own.
     */
    protected open val columns: Map<String, String?>
        get() = emptyMap()

    /**
     * The stored status: 0 none, 1 favourite, 2 registered, 3 waitlisted.
     */
    val count: Int
        get() = table.status(id)

    fun getObjectId(): Long = id

    fun name(): String = columns["name"].orEmpty()

    fun getExternalId(): String = columns["external_id"].orEmpty()

    fun getDetailDisplayType(): String = columns["type"].orEmpty()
}
