/*
 * Parses and formats ISO date times with a new strict US-locale SimpleDateFormat on each call, so
 * no formatter instance is shared between calls.
 */
package com.selbero.azimov.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ISO date times: "2024-05-01T10:00:00Z" in UTC, "2024-05-01T10:00:00" in local time.
 */
object DateUtil {
    private const val UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    private fun format(pattern: String, utc: Boolean) = SimpleDateFormat(pattern, Locale.US).apply {
        // Strict parsing rejects impossible fields, such as month 13, instead of rolling them into
        // the next year.
        isLenient = false
        // Without UTC, the formatter keeps the device's default time zone, as parseLocalDatetime
        // needs.
        if (utc) timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Null text gives null, and text that fails the pattern gives null through the caught
     * ParseException.
     */
    private fun parse(text: String?, pattern: String, utc: Boolean): Date? = try {
        text?.let { format(pattern, utc).parse(it) }
    } catch (e: ParseException) {
        null
    }

    @JvmStatic
    fun parseUtcDatetime(text: String?): Date? = parse(text, UTC, true)

    @JvmStatic
    fun parseLocalDatetime(text: String?): Date? = parse(text, "yyyy-MM-dd'T'HH:mm:ss", false)

    @JvmStatic
    fun getDatetimeAsUtcIsoString(date: Date): String = format(UTC, true).format(date)
}
