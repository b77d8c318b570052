/*
 * Base for one section of an object's detail screen: it keeps the section's settings cursor, its
 * host view and the object shown, and leaves state saving, lifecycle, visibility and view building
 * to each subclass. ProviderFactory builds sections from a key and hands them these three values.
 */
package com.selbero.azimov.view.section

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.selbero.azimov.common.SectionView
import com.selbero.azimov.common.SectionVisibility
import com.selbero.azimov.model.DataObject

/**
 * A section of an object's detail screen, made by the provider that its settings row (sectionInfo)
 * names.
 */
abstract class BaseSection(protected val sectionInfo: Cursor, private val sectionView: SectionView, protected val mDataObject: DataObject) {
    /**
     * Comes from the host view and may be null, so callers check it before use.
     */
    val activity: Activity?
        get() = sectionView.activity

    abstract fun onCreate(savedInstanceState: Bundle?)
    abstract fun onSaveState(savedInstanceState: Bundle?)
    abstract fun onRestoreState(savedInstanceState: Bundle?)
    abstract fun isLoading(): Boolean
    abstract fun isCollapsed(): Boolean
    abstract fun isExpandable(): Boolean
    abstract fun isSelectable(): Boolean
    abstract fun onAttach()
    abstract fun onDetach()
    abstract fun onStart()
    abstract fun onStop()
    abstract fun onDestroyView()
    abstract fun getVisibility(): SectionVisibility.State
    /**
     * Builds this section's view for the given parent.
     */
    abstract fun createView(parent: ViewGroup): View
}
