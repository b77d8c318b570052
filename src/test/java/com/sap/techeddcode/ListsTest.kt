/*
 * Renders adapters and the grid section under Robolectric to check the registration label each
 * session row shows, how the list adapters order and fill rows, and when grid headers span both
 * columns.
 */
package com.sap.techeddcode

import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sap.techeddcode.grid.GridSectionFragment
import com.selbero.azimov.AppSettings
import com.selbero.azimov.adapters.BaseListAdapter
import com.selbero.azimov.data.tables.DatabaseProvider
import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.model.Event
import com.selbero.azimov.view.ItemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.core.sections.SectionFactory

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val activity = activity()

    /**
     * Makes and binds a holder for every position directly, with a bare FrameLayout as parent, so
     * no RecyclerView layout pass is needed.
     */
    private fun rows(adapter: BaseListAdapter): List<ItemViewHolder> = (0 until adapter.itemCount).map {
        adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }
    }

    private fun sessions(vararg rows: Triple<Long, Int, String?>) = rows.forEach { (id, status, state) ->
        val extensions = listOfNotNull("reg_required" to "1", state?.let { "session_state" to it })
        // The start day is id % 3 + 1, so ids 1 to 5 land on days 2, 3, 1, 2 and 3; every row also
        // gets reg_required.
        event(id, start = "2030-05-0${id % 3 + 1}T10:00:00Z", extensions = extensions.toTypedArray())
        EventTable.saveFavorite(Event(id), 1, null, status, "2024-05-01T10:00:00Z")
    }

    @Test
    fun sessionRowsShowTheirRegistrationState() {
        sessions(Triple(1, 2, null), Triple(2, 3, null), Triple(3, 2, "session_state_closed"), Triple(4, 1, "session_state_full"), Triple(5, 0, null))
        event(6, end = "2020-01-01T10:00:00Z", extensions = arrayOf("reg_required" to "1"))
        EventTable.saveFavorite(Event(6), 1, null, 2, "2024-05-01T10:00:00Z")
        val cursor = DatabaseProvider.database().rawQuery("SELECT original_serial, name FROM event ORDER BY original_serial", null)
        // Status 2 reads Registered and 3 reads Waitlisted, but a session_state wins over the
        // status: event 3 shows Closed though registered. Status 0 gives no label, and event 6,
        // already ended, shows Ended despite status 2.
        val expected = listOf("Registered", "Waitlisted", "Closed", "Full", "", "Ended")
        for (adapter in listOf(
            product().createScheduleAdapter(activity, cursor, null, "start_time"),
            product().createSessionAdapter(activity, cursor, null, null)
        )) {
            assertEquals(expected, rows(adapter).map { it.state.text.toString() })
        }
        assertEquals(listOf("Session 2" to "Waitlisted"), rows(product().createDataObjectAdapter(activity, Event(2), null)).map {
            it.title.text.toString() to it.state.text.toString()
        })
        // Event 6 has no start time and comes first, then event 3 on day 1 and event 1 on day 2.
        assertEquals(listOf("Session 6", "Session 3", "Session 1"), rows(product().createListAdapter(activity, null)).take(3).map { it.title.text.toString() })
        assertTrue(rows(product().createListAdapter(activity, null)).all { it.detail.text.isEmpty() })
        cursor.close()
    }

    private fun gridSpans(): List<Int> {
        val fragment = product().getService(SectionFactory::class.java).createFragment()!!
        assertTrue(fragment is GridSectionFragment)
        // commitNow creates the fragment's view at once, so requireView below has a view to
        // return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val layout = list.layoutManager as GridLayoutManager
        assertEquals(2, layout.spanCount)
        return (0 until list.adapter!!.itemCount).map { layout.spanSizeLookup.getSpanSize(it) }
    }

    @Test
    fun gridHeadersSpanBothColumnsWhenTheListHasHeaders() {
        sessions(Triple(1, 0, null), Triple(2, 0, null), Triple(4, 0, null))
        assertEquals(listOf(1, 1, 1), gridSpans())
        AppSettings.put("CONFIG_list_section_headers", "1")
        // With headers on, ids 1 and 4 share day 2 and id 2 is on day 3. That gives header, two
        // sessions, header, one session.
        assertEquals(listOf(2, 1, 1, 2, 1), gridSpans())
    }
}
