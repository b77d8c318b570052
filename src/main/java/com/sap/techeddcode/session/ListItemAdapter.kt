package com.sap.techeddcode.session

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.adapters.BaseItemAdapter
import com.selbero.azimov.view.ItemViewHolder

/**
 * Item adapter that leaves out the base detail text below each item.
 */
class ListItemAdapter(
    activity: FragmentActivity,
    listener: View.OnClickListener?
) : BaseItemAdapter(activity, listener) {

    /**
     * Left empty on purpose; adding the super call back brings the base detail text under every
     * item.
     */
    override fun bindDetailText(context: Context, holder: ItemViewHolder, customUri: String?) {
        // Do not call super, so no detail text is bound.
    }
}
