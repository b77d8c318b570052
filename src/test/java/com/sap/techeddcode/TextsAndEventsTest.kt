/*
 * Checks texts and analytics payloads without a backend. Reservation strings fall back from
 * settings to resources, and ad, privacy and link events expose their parameter maps. Menu items
 * name their screen and pass event details, and the SSO API client builder rejects a malformed
 * base URL.
 */
package com.sap.techeddcode

import android.app.Activity
import com.pritelor.ui.sso.network.ApiClientBuilder
import com.pritelor.ui.sso.prefs.SsoPreferences
import com.pritelor.ui.sso.prefs.SsoPreferencesImpl
import com.sap.techeddcode.settings.ReservationStrings
import com.selbero.azimov.AppSettings
import com.selbero.azimov.adbanner.AdBannerClickEvent
import com.selbero.azimov.adbanner.AdBannerImpressionEvent
import com.selbero.azimov.events.AdInterstitialClickEvent
import com.selbero.azimov.events.AdInterstitialImpressionEvent
import com.selbero.azimov.events.ExternalLinkClickEvent
import com.selbero.azimov.events.PrivacySettingUpdateEvent
import com.selbero.azimov.events.menuitems.ActionLinksMenuItem
import com.selbero.azimov.events.menuitems.AttendeeListMenuItem
import com.selbero.azimov.events.menuitems.DirectMessageInboxMenuItem
import com.selbero.azimov.events.menuitems.DiscoverMenuItem
import com.selbero.azimov.events.menuitems.EntityListMenuItem
import com.selbero.azimov.events.menuitems.EventDetailMenuItem
import com.selbero.azimov.events.menuitems.FeatureTilesMenuItem
import com.selbero.azimov.events.menuitems.MapsMenuItem
import com.selbero.azimov.events.menuitems.SessionListMenuItem
import com.selbero.azimov.events.menuitems.UserFavoritesMenuItem
import com.selbero.azimov.model.Banner
import com.selbero.azimov.model.Event
import com.selbero.azimov.navigation.Navigation
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.core.common.app.AppInfoProvider
import platform.core.common.app.PreferenceHelper
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class TextsAndEventsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reservationTextsComeFromSettingsElseResources() {
        val strings = ReservationStrings()
        // With no setting stored, each text equals the app resource of the same name.
        assertEquals(app.getString(R.string.SEMANTICS_sap_add_reservation_button_text), strings.addReservationButtonText)
        assertEquals(app.getString(R.string.SEMANTICS_sap_remove_waitlist_prompt), strings.removeWaitlistPrompt)
        AppSettings.put("SEMANTICS_sap_add_reservation_button_text", "Book a seat")
        // A setting under the same key replaces the resource for that text only; the lock error
        // still comes from resources.
        assertEquals("Book a seat", strings.addReservationButtonText)
        assertEquals(app.getString(R.string.CONFIG_SAP_reserve_fav_lock_error), strings.reserveFavLockError)
    }

    @Test
    fun adAndSettingEventsCarryTheirParameters() {
        val banner = Banner(3, "Keynote", "https://example.org/keynote")
        assertEquals("ad_banner_click.v1", AdBannerClickEvent(banner).eventName)
        // The banner id travels as the string 3; the click event adds url, which the impression
        // leaves out.
        assertEquals(mapOf("identifier" to "3", "name" to "Keynote", "url" to "https://example.org/keynote"), AdBannerClickEvent(banner).parameters)
        assertEquals(mapOf("identifier" to "3", "name" to "Keynote"), AdBannerImpressionEvent(banner).parameters)
        // A null url keeps its key with a null value rather than being dropped.
        assertEquals(mapOf("url" to null), AdInterstitialClickEvent(null).parameters)
        assertEquals(emptyMap<String, Any>(), AdInterstitialImpressionEvent().parameters)
        assertEquals(mapOf("enabled" to true, "user_tracking" to false), PrivacySettingUpdateEvent(true, false).parameters)

        val link = "https://example.org/map"
        assertEquals(mapOf("url" to link), ExternalLinkClickEvent(Navigation(link)).parameters)
        // menuItemId and text appear only when the Navigation is given them.
        assertEquals(mapOf("url" to link, "menuItemId" to 4, "text" to "Map"), ExternalLinkClickEvent(Navigation(link, text = "Map", menuItemId = 4)).parameters)
    }

    @Test
    fun screenViewsNameTheirScreen() {
        val activity = WeakReference<Activity>(activity())
        val navigation = Navigation("sessions?day=2", "Sessions")
        val labels = listOf(
            ActionLinksMenuItem(navigation, activity), AttendeeListMenuItem(navigation, activity), DirectMessageInboxMenuItem(navigation, activity),
            DiscoverMenuItem(navigation, activity), EntityListMenuItem(navigation, activity), FeatureTilesMenuItem(navigation, activity),
            MapsMenuItem(navigation, activity), SessionListMenuItem(navigation, activity), UserFavoritesMenuItem(navigation, activity)
        ).map { it.label }
        // For all nine items here, the label is the class name without MenuItem, split into
        // lowercase words.
        assertEquals(listOf("action links", "attendee list", "direct message inbox", "discover", "entity list", "feature tiles", "maps", "session list", "user favorites"), labels)
        // The url keeps the path sessions but drops the query day=2 and gains the app's scheme.
        assertEquals(
            mapOf("label" to "maps", "url" to "com.sap.techeddcode://sessions", "title" to "Sessions"),
            MapsMenuItem(navigation, activity).parameters
        )

        // The helper gives these rows the external ids X30 and X31, which the extras below report.
        event(30, name = "Opening keynote", type = "et_key_note")
        event(31, name = "Lunch", type = "catering")
        val keynote = EventDetailMenuItem(Navigation("event/30", dataObject = Event(30)), activity)
        // The subtype et_key_note yields key note details, while an event of type catering gets
        // the plain event details label.
        assertEquals("key note details", keynote.label)
        // objectId is a Long, so the map must hold 30L for the equality to pass.
        assertEquals(mapOf("objectId" to 30L, "externalId" to "X30", "objectSubType" to "et_key_note", "objectName" to "Opening keynote"), keynote.extras)
        assertEquals("event details", EventDetailMenuItem(Navigation("event/31", dataObject = Event(31)), activity).label)
    }

    @Test
    fun ssoApiClientRefusesAMalformedBaseUrl() {
        val appInfo = AppInfoProvider(app)
        ApiClientBuilder(OkHttpClient(), "https://sso.example.org/api/", appInfo)
        // A string that cannot be parsed as a URL makes the builder throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ApiClientBuilder(OkHttpClient(), "not a url", appInfo) }
        val preferences = PreferenceHelper(app)
        // The preference wrappers are only built here; the test passes as long as their
        // constructors do not throw.
        SsoPreferences(preferences)
        SsoPreferencesImpl(preferences)
    }
}
