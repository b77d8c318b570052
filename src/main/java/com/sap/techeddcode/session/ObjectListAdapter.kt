/*
 * Feeds a data-object-backed session list with states worked out by SessionStateResolver, which
 * turns registration status 2 or 3 into the registered or waitlisted state.
 */
package com.sap.techeddcode.session

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.adapters.BaseObjectAdapter
import com.selbero.azimov.model.DataObject

/**
 * Session list adapter for object data that resolves each session's state
 * through [SessionStateResolver].
 */
class ObjectListAdapter(
    activity: FragmentActivity,
    dataObject: DataObject?,
    listener: View.OnClickListener?
) : BaseObjectAdapter(activity, dataObject, listener) {

    private val sessionStateResolver = SessionStateResolver()

    /**
     * The context is unused, and one resolver instance serves every row.
     */
    override fun getSessionState(context: Context?, sessionId: Long): String? {
        return sessionStateResolver.resolve(sessionId)
    }
}
