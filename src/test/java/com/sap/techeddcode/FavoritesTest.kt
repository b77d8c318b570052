/*
 * Exercises favourites under Robolectric: which saved statuses count as favourited, how a click on
 * a bound FavoriteView toggles and queues a row, and why a reserved session refuses to toggle. It
 * also covers a sync round trip with the stub backend, the object ids in the request JSON,
 * malformed server items and a disabled sync setting.
 */
package com.sap.techeddcode

import app.common.proxy.favorites.FavRequestItem
import backend.StubBackend
import com.sap.techeddcode.favorite.FavoriteRequestBuilder
import com.sap.techeddcode.favorite.FavoriteSyncApi
import com.selbero.azimov.data.Attendee
import com.selbero.azimov.data.Venue
import com.selbero.azimov.data.tables.AttendeeTable
import com.selbero.azimov.data.tables.DatabaseProvider
import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.data.tables.FavoriteTable
import com.selbero.azimov.data.tables.VenueTable
import com.selbero.azimov.enums.FavoriteStatus
import com.selbero.azimov.model.Event
import com.selbero.azimov.services.FavoriteSyncService.FavoriteType
import com.selbero.azimov.view.FavoriteView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own stub backend, which stop
     * shuts down afterwards.
     */
    private val backend = StubBackend()
    private val now = "2024-05-01T10:00:00Z"

    @After
    fun stop() = backend.stop()

    /**
     * Counts rows still owed to the server, both unsent favourites and unsent deletions; use
     * closes each cursor after counting.
     */
    private fun unsent(table: FavoriteTable) = table.unsyncedFavorites().use { it.count } +
        table.deletedFavorites().use { it.count }

    @Test
    fun registeredAndWaitlistedShowAsFavouritesAndAClickToggles() {
        val factory = product().createControllerFactory()
        event(7)
        // Status 0 shows as not favourited and 1, 2 and 3 all as favourited; each pass overwrites
        // the same event's favourite before asking a new controller.
        for ((status, shown) in listOf(0 to FavoriteStatus.NOT_FAVORITED, 1 to FavoriteStatus.FAVORITED, 2 to FavoriteStatus.FAVORITED, 3 to FavoriteStatus.FAVORITED)) {
            EventTable.saveFavorite(Event(7), 1, null, status, now)
            assertEquals(shown, factory.createController(Event(7)).getFavoriteStatus())
        }

        val activity = activity()
        val view = FavoriteView(activity)
        factory.createController(Venue(5)).bind(activity, view)
        assertFalse(view.isSelected)
        view.performClick()
        assertTrue(view.isSelected)
        // One click leaves one favourite for the venue and one row waiting for sync.
        assertEquals(1, Venue(5).count)
        assertEquals(1, unsent(VenueTable))
    }

    @Test
    fun aReservedSessionKeepsItsFavouriteAndSaysWhy() {
        event(8, extensions = arrayOf("reg_required" to "1"))
        EventTable.saveFavorite(Event(8), 1, null, 2, now)
        val activity = activity()
        val view = FavoriteView(activity)
        product().createControllerFactory().createController(Event(8)).bind(activity, view)
        view.performClick()
        // With reg_required set, the click keeps status 2 and shows the lock message as a toast.
        assertEquals(2, Event(8).count)
        assertEquals(activity.getString(R.string.CONFIG_SAP_reserve_fav_lock_error), ShadowToast.getTextOfLatestToast())

        // Without reg_required the same status toggles off.
        event(9)
        EventTable.saveFavorite(Event(9), 1, null, 2, now)
        product().createControllerFactory().createController(Event(9)).bind(activity, view)
        view.performClick()
        assertEquals(0, Event(9).count)
    }

    @Test
    fun syncSendsTheListsAndSavesWhatTheServerHolds() {
        applySettings(backend, null, "CONFIG_favorites_sync_enabled" to "1")
        signIn("A1")
        event(42, extensions = arrayOf("session_id" to "S1"))
        EventTable.saveFavorite(Event(42), 0, null, 1, now)
        AttendeeTable.saveFavorite(Attendee(9), 0, 1, now)
        VenueTable.saveFavorite(Venue(5), 0, null, 0, now)
        val sync = product().createSyncService() as FavoriteSyncApi
        val results = ArrayList<Boolean?>()
        // The callback runs before sync returns, since results is checked right after and must
        // hold a single true.
        sync.sync { results += it }
        assertEquals(listOf<Boolean?>(true), results)
        assertEquals(0, unsent(EventTable) + unsent(AttendeeTable) + unsent(VenueTable))

        // Another device's sync finds the attendee favourite on the server.
        DatabaseProvider.database().delete("favorites", null, null)
        sync.sync { results += it }
        assertEquals(1, Attendee(9).count)
        assertEquals(0, unsent(AttendeeTable))
    }

    @Test
    fun eventsGoAsSessionAndObjectIdEvenWithoutASessionRow() {
        event(42, extensions = arrayOf("session_id" to "S1"))
        event(43)
        val items = listOf(42L, 43L).map { FavRequestItem(FavoriteType.event, it.toString(), null, now, 1) } +
            FavRequestItem(FavoriteType.venue, "5", null, now, 0)
        val data = FavoriteRequestBuilder().createRequestJson("A1", null, items).getJSONArray("data")
        // Events become session id, three colons and object id: 42 with S1 gives S1:::42, and 43
        // with no session_id row gives :::43. The venue keeps its bare id 5.
        assertEquals(listOf("S1:::42", ":::43", "5"), (0 until 3).map { data.getJSONObject(it).getString("object_id") })
        assertEquals("venue", data.getJSONObject(2).getString("type"))
        assertEquals("0", data.getJSONObject(2).getString("value"))
    }

    @Test
    fun aMalformedServerItemIsSkippedAndTheRestSaved() {
        // The first venue item has a non-numeric object_id and no timestamp and must be dropped;
        // the second, id 6, must still be saved.
        val answer = JSONObject("""{"favorites": {"venue": [{"object_id": "x", "value": 1}, {"object_id": 6, "value": 1, "timestamp": "2024-05-01T12:00:00"}]}}""")
        FavoriteSyncApi().createCallbacks().processServerResponse(answer, HashMap())
        assertEquals(1, Venue(6).count)
    }

    @Test
    fun withoutSyncEnabledTheBaseServiceStays() {
        val service = product().createSyncService()
        assertFalse(service is FavoriteSyncApi)
        var result: Boolean? = null
        // Without the sync setting, the base service answers false, and does so before sync
        // returns.
        service.sync { result = it }
        assertEquals(false, result)
    }
}
