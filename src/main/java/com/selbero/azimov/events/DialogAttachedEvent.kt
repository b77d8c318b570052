package com.selbero.azimov.events

import androidx.fragment.app.DialogFragment

/**
 * Posted on the bus when a sign-in dialog is shown, for its manager to dismiss.
 */
class DialogAttachedEvent(val dialog: DialogFragment)
