package com.selbero.azimov.model

import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.util.DateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Event(id: Long) : RegistrationInfo(id) {
    override val columns by lazy { EventTable.row(id) }

    val typeShort: String?
        get() = columns["type_short"]

    val startTime: Date?
        get() = DateUtil.parseUtcDatetime(columns["start_time"])

    val endTime: Date?
        get() = DateUtil.parseUtcDatetime(columns["end_time"])

    companion object {
        /**
         * The event id before ":::" in a proxy id ("42:::S1" gives 42), or -1 when there is none.
         */
        @JvmStatic
        fun parseId(id: String?): Long = id?.substringBefore(":::")?.toLongOrNull() ?: -1L

        /**
         * "Tue, May 7, 10:00 AM - 11:00 AM"; a missing end leaves the start alone.
         */
        @JvmStatic
        fun formatTimes(start: Date?, end: Date?, timeZone: TimeZone?): String {
            val day = SimpleDateFormat("EEE, MMM d, h:mm a", Locale.getDefault())
            val time = SimpleDateFormat("h:mm a", Locale.getDefault())
            timeZone?.let {
                day.timeZone = it
                time.timeZone = it
            }
            return listOfNotNull(start?.let(day::format), end?.let(time::format)).joinToString(" - ")
        }
    }
}
