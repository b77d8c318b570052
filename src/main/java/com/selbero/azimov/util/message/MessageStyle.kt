/*
 * Holds the durations that Messages turns into short or long toasts.
 */
package com.selbero.azimov.util.message

class MessageStyle {
    enum class Duration { SHORT, LONG }
}
