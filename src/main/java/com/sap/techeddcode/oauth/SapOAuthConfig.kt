/*
 * Describes the SAP OAuth 2.0 endpoints for ScribeJava, reading both URLs from SapSettings on each
 * call, and makes the service factory return SapOAuthService.
 */
package com.sap.techeddcode.oauth

import com.github.scribejava.core.builder.api.DefaultApi20
import com.github.scribejava.core.httpclient.HttpClient
import com.github.scribejava.core.httpclient.HttpClientConfig
import com.github.scribejava.core.oauth.OAuth20Service
import java.io.OutputStream

class SapOAuthConfig(
        private val settings: SapSettings
) : DefaultApi20() {

    /**
     * Empty string when neither the config nor AppSettings supplies it.
     */
    override fun getAuthorizationBaseUrl(): String = settings.getAuthorizeUrl()

    override fun getAccessTokenEndpoint(): String = settings.getTokenUrl()

    // The debug stream is not passed on to the service.
    override fun createService(apiKey: String?, apiSecret: String?, callbackUrl: String?, scope: String?, debugStream: OutputStream?, state: String?, responseType: String?, userAgent: String?, httpClientConfig: HttpClientConfig?, httpClient: HttpClient?): OAuth20Service {
        // Returning SapOAuthService makes each access token request carry the added client_id and
        // Basic header.
        return SapOAuthService(this, apiKey, apiSecret, callbackUrl, scope, state, responseType, userAgent, httpClientConfig, httpClient)
    }
}
