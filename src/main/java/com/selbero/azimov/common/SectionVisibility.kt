/*
 * The states a section reports; SectionView adds only VISIBLE sections.
 */
package com.selbero.azimov.common

class SectionVisibility {
    enum class State { VISIBLE, NOT_ATTACHED }
}
