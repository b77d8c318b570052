/*
 * Screen view event for an object detail screen, labeled from the object's display type and
 * sending the object's fields as extras. The data object is fetched from the navigation lazily,
 * once, on first use by the label or the extras, and then reused.
 */
package com.selbero.azimov.events.menuitems

import android.app.Activity
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.DataObjectLabels
import com.selbero.azimov.navigation.Navigation
import core.platform.analytics.events.ScreenViewEvent
import java.lang.ref.WeakReference

class EventDetailMenuItem(val navigation: Navigation, override val activity: WeakReference<Activity>) : ScreenViewEvent {

    private val dataObject: DataObject by lazy { navigation.getDataObject() }

    private fun buildEventName(): String {

        val name = StringBuilder()
        val type = dataObject.getDetailDisplayType()

        // A type like et_breakout_room keeps everything after the first underscore, with
        // underscores turned into spaces, giving the label "breakout room details". Other types
        // use the DataObjectLabels type name instead.
        if (type.startsWith("et_")) {
            name.append(
                type.substring(type.indexOf("_") + 1).replace("_", " ")
            )
        } else {
            name.append(
                DataObjectLabels.typeName(dataObject)
            )
        }
        name.append(" details")         // append "details" to type

        return name.toString()
    }

    override val label: String
        get() = buildEventName()

    override val url: String
        get() = navigation.urlString(false)

    override val title: String?
        get() = navigation.getTitle()

    override val extras: Map<String, Any>
        get() = mutableMapOf<String, Any>().also { map ->
            map["objectId"] = dataObject.getObjectId()
            map["externalId"] = dataObject.getExternalId()
            map["objectSubType"] = dataObject.getDetailDisplayType()
            map["objectName"] = dataObject.name()
        }
}
