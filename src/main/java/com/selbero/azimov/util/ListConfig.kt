package com.selbero.azimov.util

import com.selbero.azimov.AppSettings

object ListConfig {
    /**
     * Item lists put a header row before each day when the settings turn headers on.
     */
    @JvmStatic
    fun hasSectionHeaders(): Boolean = AppSettings.getString("CONFIG_list_section_headers", "0") == "1"
}
