/*
 * Covers the registration section and sync against the stub backend: when the section is attached,
 * how its buttons register and unregister with an optional confirmation, how a sync stores each
 * attendee's status, and that failed answers report false. The stored codes read as in the list
 * labels, with 2 for registered and 3 for waitlisted.
 */
package com.sap.techeddcode

import android.app.AlertDialog
import android.database.MatrixCursor
import android.view.View
import android.widget.Button
import backend.StubBackend
import com.sap.techeddcode.registration.RegistrationSection
import com.sap.techeddcode.registration.RegistrationSyncApi
import com.selbero.azimov.AppSettings
import com.selbero.azimov.common.SectionView
import com.selbero.azimov.common.SectionVisibility
import com.selbero.azimov.data.Venue
import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.Event
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val backend = StubBackend(seats = 1)

    @After
    fun stop() = backend.stop()

    /**
     * Creates the provider the factory maps to reg_required; the cast fails the test if another
     * section comes back.
     */
    private fun section(view: SectionView, dataObject: DataObject) =
        product().providerFactory.create("reg_required", MatrixCursor(arrayOf("type")), view, dataObject) as RegistrationSection

    /**
     * Returns what the callback set before syncRegistrations returned, or null if it had not run
     * by then.
     */
    private fun syncRegistrations(): Boolean? {
        var result: Boolean? = null
        RegistrationSyncApi().syncRegistrations { result = it }
        return result
    }

    @Test
    fun theSectionShowsForEventsThatNeedRegistrationWhileTheAttendeeApiIsOn() {
        event(10, extensions = arrayOf("reg_required" to "1"))
        event(11, extensions = arrayOf("reg_required" to "0"))
        val view = SectionView(activity())
        val visible = SectionVisibility.State.VISIBLE
        val hidden = SectionVisibility.State.NOT_ATTACHED
        // Until the attendee API setting is on, even a reg_required event stays unattached.
        assertEquals(hidden, section(view, Event(10)).getVisibility())
        applySettings(backend, null, "CONFIG_attendee_api_enabled" to "1")
        // Only an event with reg_required 1 shows; a 0 value and a venue stay unattached.
        assertEquals(listOf(visible, hidden, hidden), listOf(Event(10), Event(11), Venue(10)).map { section(view, it).getVisibility() })
    }

    @Test
    fun registerThenUnregisterThroughTheSection() {
        applySettings(backend, null, "CONFIG_attendee_api_enabled" to "1")
        signIn("A1")
        event(10, extensions = arrayOf("reg_required" to "1", "session_id" to "S1"))
        val view = SectionView(activity())
        view.add(section(view, Event(10)))
        val register = view.findViewById<Button>(R.id.btn_register)
        val unregister = view.findViewById<Button>(R.id.btn_unregister)
        assertEquals(View.VISIBLE, register.visibility)

        register.performClick()
        assertEquals(2, Event(10).count)
        assertEquals(View.VISIBLE, unregister.visibility)
        assertEquals(View.GONE, register.visibility)

        // With local registration on, a confirmation comes first.
        AppSettings.put("CONFIG_registration_local", "1")
        unregister.performClick()
        // The click only opened the dialog, so the status is still 2 until the positive button is
        // pressed.
        assertEquals(2, Event(10).count)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the confirmation queued on the main looper before the result is checked.
        idle()
        assertEquals(0, Event(10).count)
        assertEquals(View.VISIBLE, register.visibility)
    }

    @Test
    fun registrationSyncStoresRegisteredAndWaitlisted() {
        applySettings(backend, null)
        event(10, extensions = arrayOf("session_id" to "S1"))
        event(11, extensions = arrayOf("session_id" to "S2"))
        val activity = WeakReference<android.app.Activity>(activity())
        for (attendee in listOf("A1", "A2")) {
            signIn(attendee)
            // With one seat at the backend, the first attendee takes it and the second ends up
            // waitlisted.
            product().registrationService.register(activity, Event(10), false, null)
        }
        EventTable.saveFavorite(Event(10), 1, null, 0, "2024-05-01T10:00:00Z")
        EventTable.saveFavorite(Event(11), 1, null, 2, "2024-05-01T10:00:00Z")

        assertEquals(true, syncRegistrations())
        // Signed in as A2, the sync overwrites the local 0 with 3 for event 10 and clears event
        // 11's local 2, which the server does not hold.
        assertEquals(listOf(3, 0), listOf(Event(10).count, Event(11).count))
        signIn("A1")
        assertEquals(true, syncRegistrations())
        assertEquals(2, Event(10).count)
    }

    @Test
    fun anErrorCodeBadJsonOrNoAnswerReportsFalse() {
        applySettings(backend, null)
        // No signIn has run yet in this test, and the sync reports false.
        assertEquals(false, syncRegistrations())

        signIn("A1")
        val notJson = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A length of 0 makes the server send a chunked body of any length; the body is HTML, so
        // parsing it fails.
        notJson.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write("<html>".toByteArray()) } }
        notJson.start()
        AppSettings.put("CONFIG_proxy_url", "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + notJson.address.port + "/")
        assertEquals(false, syncRegistrations())
        notJson.stop(0)
        // With the server stopped, nothing answers on that port, which must also give false.
        assertEquals(false, syncRegistrations())
    }
}
