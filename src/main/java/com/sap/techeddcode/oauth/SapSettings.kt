/*
 * Supplies OAuth settings for the SAP sign-in flow. URLs, client ID, redirect URI and claim keys
 * are looked up first in an optional JSON config, then in AppSettings under the same key, then
 * fall back to a default. The raw accessors are open, so a subclass can replace the JSON source
 * and keep the lookup chain. Proxy profile keys come only from AppSettings, and nonce and state
 * are fresh random values.
 */
package com.sap.techeddcode.oauth

import com.selbero.azimov.AppSettings
import org.json.JSONObject
import platform.core.sso.settings.OAuthSettings
import java.util.UUID

open class SapSettings(config: JSONObject? = null): OAuthSettings() {

    /**
     * optString with a null fallback leaves a field null when the key is absent or no config was
     * given, letting the getters fall through to AppSettings.
     */
    private val authorizeUrl = config?.optString("CONFIG_oneid_sso_authorize_url", null)
    private val tokenUrl = config?.optString("CONFIG_oneid_sso_token_url", null)
    private val clientId = config?.optString("CONFIG_oneid_sso_client_id", null)
    private val redirectUri = config?.optString("CONFIG_oneid_sso_redirect_uri", null)
    private val idJwtKey = config?.optString("CONFIG_oneid_sso_id_jwt_key", null)
    private val tokenJwtKey = config?.optString("CONFIG_oneid_sso_token_jwt_key", null)

    protected companion object {
        // Same key strings as the JSON lookups above, so one key works in either source.
        private const val KEY_SSO_ONEID_AUTHORIZE_URL = "CONFIG_oneid_sso_authorize_url"
        private const val KEY_SSO_ONEID_TOKEN_URL = "CONFIG_oneid_sso_token_url"
        private const val KEY_SSO_ONEID_CLIENT_ID = "CONFIG_oneid_sso_client_id"
        private const val KEY_SSO_ONEID_REDIRECT_URI = "CONFIG_oneid_sso_redirect_uri"
        private const val KEY_SSO_ONEID_JWT_ID_KEY = "CONFIG_oneid_sso_id_jwt_key"
        private const val KEY_SSO_ONEID_JWT_EMAIL_KEY = "CONFIG_oneid_sso_token_jwt_key"
        private const val KEY_OPENID_PROXY_SSO_TOKEN_KEY = "CONFIG_openid_proxy_sso_token_profile_key"
        private const val KEY_OPENID_PROXY_SSO_ID_KEY = "CONFIG_openid_proxy_sso_id_profile_key"
    }

    override fun getClientId(): String {
        // Example: a config without the client ID key gives null here, so AppSettings is read, and
        // an empty string results if that is also unset.
        return rawClientId() ?: AppSettings.getString(KEY_SSO_ONEID_CLIENT_ID, "")
    }

    override fun getRedirectUri(): String {
        return rawRedirectUri() ?: AppSettings.getString(KEY_SSO_ONEID_REDIRECT_URI, "")
    }

    protected open fun rawAuthorizeUrl(): String? {
        return authorizeUrl
    }

    protected open fun rawRedirectUri(): String? {
        return redirectUri
    }

    protected open fun rawClientId(): String? {
        return clientId
    }

    protected open fun rawIdJwtKey(): String? {
        return idJwtKey
    }

    protected open fun rawTokenJwtKey(): String? {
        return tokenJwtKey
    }

    protected open fun rawTokenUrl(): String? {
        return tokenUrl
    }

    /**
     * A new random UUID on every call; nothing is cached.
     */
    fun newNonce(): String = UUID.randomUUID().toString()

    fun newState(): String = UUID.randomUUID().toString()

    fun getProxySsoIdKey(): String = AppSettings.getString(KEY_OPENID_PROXY_SSO_ID_KEY, "weg_attendee_id")

    fun getProxySsoTokenKey(): String = AppSettings.getString(KEY_OPENID_PROXY_SSO_TOKEN_KEY, "original_serial")

    fun getSsoIdKey(): String {
        // Claim names default to sub for the user ID and mail for the token value.
        return rawIdJwtKey() ?: AppSettings.getString(KEY_SSO_ONEID_JWT_ID_KEY, "sub")
    }

    fun getSsoTokenKey(): String {
        return rawTokenJwtKey() ?: AppSettings.getString(KEY_SSO_ONEID_JWT_EMAIL_KEY, "mail")
    }

    fun getTokenUrl(): String {
        return rawTokenUrl() ?: AppSettings.getString(KEY_SSO_ONEID_TOKEN_URL, "")
    }

    open fun getAuthorizeUrl(): String {
        return rawAuthorizeUrl() ?: AppSettings.getString(KEY_SSO_ONEID_AUTHORIZE_URL, "")
    }

    override fun getClientSecret(): String = "CLIENT_SECRET_PLACEHOLDER"

    override fun scope(): String = "openid"

}
