/*
 * Applies the same session-state override as the object adapter, but to cursor-backed lists, so
 * each row's state comes from the resolver's registration-aware rules.
 */
package com.sap.techeddcode.session

import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.adapters.BaseCursorAdapter

/**
 * Cursor-backed session list adapter that resolves each session's state
 * through [SessionStateResolver].
 */
class SessionCursorAdapter(
    activity: FragmentActivity?,
    cursor: Cursor?,
    listener: View.OnClickListener?,
    customUri: String?
) : BaseCursorAdapter(activity, cursor, listener, customUri) {

    private val sessionStateResolver = SessionStateResolver()

    /**
     * The context is ignored, and a null from the resolver is passed straight through.
     */
    override fun getSessionState(context: Context?, sessionId: Long): String? {
        return sessionStateResolver.resolve(sessionId)
    }
}
