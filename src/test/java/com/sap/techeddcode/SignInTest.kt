/*
 * Runs the sign-in managers against the stub backend. The PID's auth_source picks the manager, and
 * the SAP manager runs the OAuth browser round trip and then the proxy status check. Stored
 * credentials skip the browser unless the status check rejects them, and a token without an id
 * token fails. The LinkedIn manager opens its dialog only for the linkedin source.
 */
package com.sap.techeddcode

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import backend.StubBackend
import com.github.scribejava.core.model.OAuth2AccessToken
import com.pritelor.integration.linkedin.sso.LinkedInSso
import com.sap.techeddcode.oauth.LinkedInSsoManager
import com.sap.techeddcode.oauth.SapSsoSession
import com.selbero.azimov.AppSettings
import com.selbero.azimov.events.DialogAttachedEvent
import com.selbero.azimov.model.BusProvider
import com.selbero.azimov.model.PidPayload
import com.selbero.azimov.services.SsoSource
import com.selbero.azimov.services.Sync
import com.squareup.otto.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.core.sso.OAuthRedirectActivity
import platform.core.sso.OAuthSsoManager
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = StubBackend()

    @After
    fun stop() = backend.stop()

    /**
     * An auth_source of type sap with both OAuth endpoints on the stub backend, a client id and a
     * custom-scheme redirect uri.
     */
    private fun sapSource() = JSONObject().put("type", "sap")
        .put("CONFIG_oneid_sso_authorize_url", backend.url + "/oauth/authorize")
        .put("CONFIG_oneid_sso_token_url", backend.url + "/oauth/token")
        .put("CONFIG_oneid_sso_client_id", "techedd")
        .put("CONFIG_oneid_sso_redirect_uri", "com.sap.techeddcode://oauth")

    @Test
    fun eventSettingsChooseTheSignInManager() {
        applySettings(backend, JSONObject().put("type", "linkedin"))
        // Applying any PID also stores its proxy url, so later calls reach the backend.
        assertEquals(backend.proxyUrl, AppSettings.getString("CONFIG_proxy_url", ""))
        assertTrue(product().getSsoManager() is LinkedInSsoManager)

        applySettings(backend, sapSource())
        val sap = product().getSsoManager() as SapSsoSession
        assertEquals(backend.url + "/oauth/token", sap.getOAuthSettings().getTokenUrl())

        // Blank and malformed settings are skipped: the SAP source stays.
        product().applyPid(PidPayload(""))
        product().applyPid(PidPayload("{\"auth_source\": "))
        assertTrue(product().createSsoManager() is SapSsoSession)

        applySettings(backend, JSONObject().put("type", "sso_proxy"))
        // The sso_proxy type yields the LinkedInSso manager from the integration package.
        assertTrue(product().createSsoManager() is LinkedInSso)
    }

    @Test
    fun sapSignInRunsOAuthThenTheProxyStatus() {
        applySettings(backend, sapSource())
        val manager = product().getSsoManager() as SapSsoSession
        val activity = activity()
        var heard: Boolean? = null
        manager.login(activity) { heard = it }

        // In the browser, the user signs in at the provider, which redirects back to the app.
        val page = URL(shadowOf(activity).nextStartedActivity.data.toString() + "&user=ada").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val redirect = Uri.parse(page.getHeaderField("Location"))
        // Creating the redirect activity hands the URI to the manager that login stored as active.
        // The exchange and the listener call finish within create, since heard is checked right
        // after.
        Robolectric.buildActivity(OAuthRedirectActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).create()

        assertEquals(true, heard)
        assertEquals("A1", Sync.getExterUserId())
        assertEquals(36, Sync.getExterToken().length)

        // Stored credentials skip OAuth; the proxy still holds the session.
        heard = null
        manager.login(activity) { heard = it }
        // nextStartedActivity is null when no browser intent was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(true, heard)

        manager.logout(activity)
        assertEquals("", Sync.getExterUserId())
    }

    @Test
    fun storedCredentialsSkipOAuthAndAnInactiveStatusClearsThem() {
        applySettings(backend, sapSource())
        val manager = product().getSsoManager() as SapSsoSession
        val activity = activity()
        var heard: Boolean? = null
        signIn("ada", "ada@example.org")
        // A failed status check is heard once and keeps the stored credentials.
        applySettings(backend, sapSource(), "CONFIG_proxy_url" to backend.url + "/gone/")
        val failures = ArrayList<Boolean>()
        manager.login(activity) { failures += it }
        applySettings(backend, sapSource())
        manager.login(activity) { heard = it }
        // The first listener was called once with false and not again by the second login.
        assertEquals(listOf(false), failures)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Against the working proxy, the status answer for the stored user fails the login and
        // clears the user id.
        assertEquals(false, heard)
        assertEquals("", Sync.getExterUserId())

        manager.login(activity) { heard = it }
        // With nothing stored, the third login falls back to opening the authorization page.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith(backend.url + "/oauth/authorize"))
    }

    @Test
    fun aTokenResponseWithoutIdTokenFails() {
        applySettings(backend, sapSource())
        val manager = product().getSsoManager() as SapSsoSession
        var heard: Boolean? = null
        manager.login(activity()) { heard = it }
        // Feeds a token whose raw response holds only access_token straight to onAccessToken; its
        // own listener is empty, so the result is read from the login listener.
        manager.onAccessToken(manager.createOAuthService(), OAuth2AccessToken("at", "{\"access_token\":\"at\"}"), OAuthSsoManager.TokenListener {})
        assertEquals(false, heard)
        assertEquals("", Sync.getExterUserId())
    }

    @Test
    fun linkedInSourceGoesToItsAuthenticatorOthersToTheBase() {
        applySettings(backend, JSONObject().put("type", "linkedin"))
        val manager = product().getSsoManager() as LinkedInSsoManager
        val dialogs = ArrayList<DialogFragment>()
        // An Otto subscriber collecting every dialog posted as a DialogAttachedEvent while it is
        // registered.
        val listener = object {
            @Subscribe
            fun onDialog(event: DialogAttachedEvent) {
                dialogs += event.dialog
            }
        }
        BusProvider.bus.register(listener)
        val activity = activity()
        val heard = ArrayList<Boolean>()

        manager.launch(activity, SsoSource.sap) { heard += it }
        manager.relaunch(activity, null) { heard += it }
        // Neither the sap source nor relaunch with no source posts a dialog, and both report
        // false.
        assertTrue(dialogs.isEmpty())

        manager.launch(activity, SsoSource.linkedin) { heard += it }
        idle()
        // After idle, the dialog has been posted but not added to any fragment manager, and all
        // three attempts have heard false.
        assertFalse(dialogs.single().isAdded)
        assertEquals(listOf(false, false, false), heard)
        BusProvider.bus.unregister(listener)

        signIn("A1")
        manager.logout(activity)
        assertEquals("", Sync.getExterUserId())
    }
}
