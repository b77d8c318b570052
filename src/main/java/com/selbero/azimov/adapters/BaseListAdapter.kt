package com.selbero.azimov.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sap.techeddcode.R
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.view.ItemViewHolder
import core.platform.sessions.SessionStateProvider

/**
 * A list of the event's objects; a tap on a row goes to the listener.
 */
abstract class BaseListAdapter(protected val activity: FragmentActivity?, private val listener: View.OnClickListener?) :
    RecyclerView.Adapter<ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)).apply {
            itemView.setOnClickListener(listener)
        }

    open fun getSessionState(context: Context?, sessionId: Long): String? = SessionStateProvider().getState(sessionId)

    /**
     * A session row: its name, and its state in the words of the state's string resource.
     */
    protected fun bindSession(holder: ItemViewHolder, session: DataObject) {
        val context = holder.itemView.context
        holder.dataObject = session
        holder.title.text = session.name()
        holder.state.text = getSessionState(context, session.getObjectId())?.let { state ->
            context.resources.getIdentifier(state, "string", context.packageName).let { if (it == 0) state else context.getString(it) }
        }
    }
}
