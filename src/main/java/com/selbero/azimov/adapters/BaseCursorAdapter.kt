/*
 * Binds one session row for each cursor row, in cursor order.
 */
package com.selbero.azimov.adapters

import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.model.Event
import com.selbero.azimov.view.ItemViewHolder

/**
 * Session rows from a cursor over the event table, in the cursor's order.
 */
abstract class BaseCursorAdapter(
    activity: FragmentActivity?,
    private val cursor: Cursor?,
    listener: View.OnClickListener?,
    customUri: String?
) : BaseListAdapter(activity, listener) {

    /**
     * A null cursor shows no rows, so onBindViewHolder is never asked for a position.
     */
    override fun getItemCount(): Int = cursor?.count ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The cursor is moved to the position each time it binds, and the session is then built
        // from that row's original_serial column.
        val row = cursor!!.apply { moveToPosition(position) }
        bindSession(holder, Event(row.getLong(row.getColumnIndexOrThrow("original_serial"))))
    }
}
