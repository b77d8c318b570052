/*
 * Shows a single object as one session row, or no rows when it is null.
 */
package com.selbero.azimov.adapters

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.view.ItemViewHolder

/**
 * The row of one object, shown as a session.
 */
abstract class BaseObjectAdapter(activity: FragmentActivity, private val dataObject: DataObject?, listener: View.OnClickListener?) :
    BaseListAdapter(activity, listener) {

    override fun getItemCount(): Int = if (dataObject == null) 0 else 1

    /**
     * The non-null assertion holds because a null object gives a count of 0, so this is never
     * called.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bindSession(holder, dataObject!!)
}
