package com.selbero.azimov.model.section

import com.selbero.azimov.model.DataObject

/**
 * An object of a list section with the status value the section gives it.
 */
class SectionItem<T : DataObject>(val header: String?, val item: T, val value: Int)
