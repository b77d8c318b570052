package com.selbero.azimov.common

import android.app.Activity
import android.widget.LinearLayout
import com.selbero.azimov.view.section.BaseSection

/**
 * The detail screen's column of sections: each visible section adds its view and starts.
 */
class SectionView(val activity: Activity) : LinearLayout(activity) {
    init {
        orientation = VERTICAL
    }

    fun add(section: BaseSection) {
        if (section.getVisibility() == SectionVisibility.State.VISIBLE) {
            addView(section.createView(this))
            section.onStart()
        }
    }
}
