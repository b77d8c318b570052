/*
 * Declares a single refresh hook for its implementer.
 */
package com.selbero.azimov.common

interface SectionListener {
    fun onRefresh()
}
