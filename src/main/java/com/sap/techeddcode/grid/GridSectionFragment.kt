/*
 * Shows a section list as a grid, letting header rows take a full row when the list config turns
 * section headers on. After the base class builds the view, the grid's layout manager gets a span
 * lookup that reads view types from whatever adapter is attached at that moment.
 */
package com.sap.techeddcode.grid

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritelor.multievent.view.list.SectionListFragment
import com.sap.techeddcode.R
import com.selbero.azimov.util.ListConfig

class GridSectionFragment : SectionListFragment() {
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_list)
        // The cast throws if the list's layout manager is not a GridLayoutManager.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        if (ListConfig.hasSectionHeaders()) {
            layoutManager.spanSizeLookup = HeaderSpanSizeLookup(recyclerView)
        }
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Lets items of view type 0 span both columns.
     */
    private class HeaderSpanSizeLookup(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val recyclerAdapter = recyclerView.adapter
            // With no adapter attached the comparison is false, so every position takes one span.
            return if (recyclerAdapter?.getItemViewType(position) == 0) 2 else 1
        }
    }
}
