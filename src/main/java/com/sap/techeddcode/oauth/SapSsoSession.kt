/*
 * Runs SAP sign-in as an OAuth manager. It builds its ScribeJava service from SapSettings, reads
 * the ID token from the token response and stores two claims as the external user ID and token in
 * the profile store. A stored pair then routes login straight to a proxy SSO status check, which
 * refreshes or clears the pair and reports the outcome to every pending listener. Logout and an
 * inactive status both clear the pair, so the next login runs the full OAuth flow again.
 */
package com.sap.techeddcode.oauth

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.auth0.android.jwt.JWT
import com.github.scribejava.core.builder.api.DefaultApi20
import com.github.scribejava.core.model.OAuth2AccessToken
import com.github.scribejava.core.oauth.OAuth20Service

import com.selbero.azimov.interfaces.OnFinishListener
import com.selbero.azimov.services.ProfileService
import com.selbero.azimov.services.SsoStatus
import com.selbero.azimov.services.SsoStatusRequest

import org.json.JSONObject

import platform.core.sso.OAuthSsoManager

class SapSsoSession(private val settings: SapSettings) : OAuthSsoManager(settings) {
    companion object {
        internal const val KEY_SSO_EXTERNAL_ID = "external_user_id"
        internal const val KEY_SSO_EXTERNAL_TOKEN = "external_token"
    }

    /**
     * userId and userToken are filled by storeIdToken and copied to the profile store by
     * onTokenResult.
     */
    private var userId: String? = null

    private var userToken: String? = null

    override fun getOAuthSettings(): SapSettings {
        return settings
    }

    private fun storeIdToken(token: String) {
        // A malformed token makes JWT throw; a missing claim makes asString return null.
        val parser = JWT(token)
        userId = parser.getClaim(getOAuthSettings().getSsoIdKey()).asString()
        userToken = parser.getClaim(getOAuthSettings().getSsoTokenKey()).asString()
    }

    override fun createOAuthService(): OAuth20Service {
        return SapOAuthServiceBuilder(getOAuthSettings()).build(oauthConfig())
    }

    override fun clearCredentials() {
        super.clearCredentials()
        ProfileService.getStore().apply {
            remove(KEY_SSO_EXTERNAL_ID)
            remove(KEY_SSO_EXTERNAL_TOKEN)
        }
    }

    // Checks the proxy SSO status and reports the result to all pending listeners.
    protected fun launchSso() {
        SsoStatusRequest.send(getContext(), object : SsoStatus.Callback() {
            override fun onResult(isSsoActive: Boolean, daysToExpiry: Int) {
                if (isSsoActive) {
                    // When active, the pair is replaced with proxy profile values read under the
                    // keys from getProxySsoIdKey and getProxySsoTokenKey.
                    ProfileService.getStore().apply {
                        put(KEY_SSO_EXTERNAL_ID, ProfileService.getProfileValue(getOAuthSettings().getProxySsoIdKey()))
                        put(KEY_SSO_EXTERNAL_TOKEN, ProfileService.getProfileValue(getOAuthSettings().getProxySsoTokenKey()))
                    }
                } else {
                    clearCredentials()
                    clearSession()
                }

                for (l in getPendingListeners()) {
                    l.onFinish(isSsoActive)
                }
                // Clearing after notifying means each pending listener hears once per check.
                getPendingListeners().clear()
            }

            override fun onError() {
                // An error leaves the stored pair in place, unlike an inactive result.
                for (l in getPendingListeners()) {
                    l.onFinish(false)
                }
                getPendingListeners().clear()
            }
        })
    }

    protected fun oauthConfig() : DefaultApi20  {
        return SapOAuthConfig(getOAuthSettings())
    }

    override fun getAuthorizationParams(): MutableMap<String, String> {
        // A fresh nonce is drawn on each call, alongside the settings' scope.
        return mutableMapOf(
                "nonce" to getOAuthSettings().newNonce(),
                "scope" to getOAuthSettings().scope()
        )
    }

    /**
     * Stores the identity read from the ID token on success and continues with the proxy SSO check.
     */
    override fun onTokenResult(success: Boolean?) {
        setInProgress(false)
        hideProgress()
        // A null result counts as failure.
        if (success != null && success) {
            ProfileService.getStore().apply {
                put(KEY_SSO_EXTERNAL_ID, userId)
                put(KEY_SSO_EXTERNAL_TOKEN, userToken)
            }
            launchSso()
        } else {
            onLoginFailed()
        }
    }

    /**
     * Reads the ID token from the raw token response and reports whether one was found.
     */
    override fun onAccessToken(service: OAuth20Service, tokenResponse: OAuth2AccessToken, tokenListener: OAuthSsoManager.TokenListener) {
        val tokenJson = JSONObject(tokenResponse.getRawResponse())
        // For a missing id_token, optString yields an empty string rather than null, and the
        // emptiness check catches it.
        val idToken = tokenJson.optString("id_token")
        if (!idToken.isNullOrEmpty()) {
            // storeIdToken must run first so that onTokenResult stores the new claims.
            storeIdToken(idToken)
            onTokenResult(true)
        } else {
            onTokenResult(false)
        }
    }

    override fun logout(activity: Activity?) {
        super.logout(activity)
        clearSession()
        clearCredentials()
    }

    override fun login(activity: FragmentActivity, onFinishListener: OnFinishListener) {
        // Both keys must be present; with only one, the full OAuth login runs.
        if (ProfileService.getStore().run { contains(KEY_SSO_EXTERNAL_ID) && contains(KEY_SSO_EXTERNAL_TOKEN) }) {
            getPendingListeners().add(onFinishListener)
            launchSso()
        } else {
            super.login(activity, onFinishListener)
        }
    }
}
