/*
 * Builds and shows toasts: a Builder gathers text and duration, starting from empty text and
 * SHORT, and show displays the toast with the app context.
 */
package com.selbero.azimov.util.message

import android.widget.Toast
import com.selbero.azimov.Controller

/**
 * Short messages to the user, shown as toasts.
 */
object Messages {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var duration = MessageStyle.Duration.SHORT
        private var text: CharSequence = ""

        fun duration(duration: MessageStyle.Duration) = apply { this.duration = duration }

        fun text(text: CharSequence) = apply { this.text = text }

        // LONG maps to Toast.LENGTH_LONG; any other duration gives Toast.LENGTH_SHORT.
        fun show() = Toast.makeText(
            Controller.getContext(), text,
            if (duration == MessageStyle.Duration.LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        ).show()
    }
}
