package com.selbero.azimov.view

import com.selbero.azimov.model.DataObject

/**
 * Posted on the bus when registrations changed: the changed objects, and who changed them.
 */
class RegistrationChange(private val changes: List<Builder>, val source: Any) {
    class Builder(val dataObject: DataObject)

    fun find(dataObject: DataObject): Builder? = changes.find { it.dataObject.getObjectId() == dataObject.getObjectId() }
}
