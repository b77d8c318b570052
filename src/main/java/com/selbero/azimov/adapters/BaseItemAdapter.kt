/*
 * Builds the rows once, at construction, from all events ordered by start time. Each event becomes
 * a row, and when section headers are on, a day header string comes first whenever the event's day
 * differs from the last header. Header strings bind as a title only; events bind their name and
 * their start and end times.
 */
package com.selbero.azimov.adapters

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.model.Event
import com.selbero.azimov.util.ListConfig
import com.selbero.azimov.view.ItemViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The event's items by start time, with the times as detail text. With section headers on, each
 * day starts with a header row (view type 0).
 */
abstract class BaseItemAdapter(activity: FragmentActivity, listener: View.OnClickListener?) : BaseListAdapter(activity, listener) {
    /**
     * For example, events at Monday 9:00, Monday 14:00 and Tuesday 9:00 give rows of Monday
     * header, event, event, Tuesday header, event. An event with no start time gets an empty
     * header.
     */
    private val rows = ArrayList<Any>().apply {
        val day = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault())
        for (event in EventTable.eventIds().map(::Event)) {
            val header = event.startTime?.let(day::format).orEmpty()
            if (ListConfig.hasSectionHeaders() && lastOrNull { it is String } != header) add(header)
            add(event)
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * View type 0 marks a header string and 1 marks an event.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is String) 0 else 1

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val row = rows[position]
        // Header rows get a null dataObject, so bindDetailText must only run for events.
        holder.dataObject = row as? Event
        holder.title.text = (row as? Event)?.name() ?: row as String
        if (row is Event) bindDetailText(holder.itemView.context, holder, null)
    }

    open fun bindDetailText(context: Context, holder: ItemViewHolder, customUri: String?) {
        val event = holder.dataObject as Event
        holder.detail.text = Event.formatTimes(event.startTime, event.endTime, null)
    }
}
