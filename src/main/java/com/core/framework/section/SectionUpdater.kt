package com.core.framework.section

import com.selbero.azimov.data.tables.DatabaseProvider
import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.model.Event
import com.selbero.azimov.model.bus.EventBus
import com.selbero.azimov.model.section.SectionItem
import com.selbero.azimov.util.DateUtil
import com.selbero.azimov.view.RegistrationChange
import java.util.Date

/**
 * Writes the statuses of a section of events, as the proxy gave them, and posts the change.
 */
class SectionUpdater {
    class Options {
        /**
         * Off: the items replace the section, and the section's other events go back to 0.
         */
        var append = true
    }

    /**
     * The section holds the statuses from [section] up (2: registered and waitlisted).
     */
    fun update(items: List<SectionItem<Event>>, section: Int, options: Options?) {
        val db = DatabaseProvider.database()
        val now = DateUtil.getDatetimeAsUtcIsoString(Date())
        db.beginTransaction()
        try {
            if (options?.append == false) {
                db.execSQL("UPDATE favorites SET value = 0 WHERE list = ? AND value >= ?", arrayOf<Any>(EventTable.list, section))
            }
            items.forEach { EventTable.saveFavorite(it.item, 1, null, it.value, now) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        EventBus.post(RegistrationChange(items.map { RegistrationChange.Builder(it.item) }, this))
    }

    fun update(item: SectionItem<Event>, section: Int, options: Options?) = update(listOf(item), section, options)
}
