package com.selbero.azimov.common

import com.selbero.azimov.view.section.BaseSection

object SectionHelper {
    /**
     * Restarts the section, so it shows its object's stored state again.
     */
    @JvmStatic
    fun refresh(section: BaseSection) {
        section.onStop()
        section.onStart()
    }
}
