/*
 * Shows the product's list adapter in the layout's recycler view.
 */
package com.pritelor.multievent.view.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sap.techeddcode.R
import platform.core.product.BaseProduct

/**
 * The product's item list in a two-column grid (the layout's GridLayoutManager).
 */
open class SectionListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.section_list, container, false)
        // A new adapter is made each time the view is created, with the host activity and a null
        // second argument. requireActivity needs the fragment to be attached.
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = BaseProduct.getInstance().createListAdapter(requireActivity(), null)
        return view
    }
}
