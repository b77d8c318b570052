package com.selbero.azimov.model

object DataObjectLabels {
    /**
     * The object's type as its favourite list names it: event, index, venue or attendee.
     */
    @JvmStatic
    fun typeName(dataObject: DataObject): String = dataObject.table.type.name
}
