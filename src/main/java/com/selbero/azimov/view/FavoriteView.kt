package com.selbero.azimov.view

import android.content.Context
import android.widget.TextView
import com.selbero.azimov.enums.FavoriteStatus

/**
 * The favourite star of an object: filled and selected while it is a favourite.
 */
class FavoriteView(context: Context) : TextView(context) {
    fun show(status: FavoriteStatus) {
        isSelected = status == FavoriteStatus.FAVORITED
        text = if (isSelected) "★" else "☆"
    }
}
