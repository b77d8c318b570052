/*
 * Holds one list row's title, detail and state views, each found once by id, plus the data object
 * the row shows, which starts as null.
 */
package com.selbero.azimov.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.techeddcode.R
import com.selbero.azimov.model.DataObject

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.tv_title)
    val detail: TextView = view.findViewById(R.id.tv_detail)
    val state: TextView = view.findViewById(R.id.tv_state)
    var dataObject: DataObject? = null
}
