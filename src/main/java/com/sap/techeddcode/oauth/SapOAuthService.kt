/*
 * Adjusts ScribeJava's OAuth 2.0 service for the SAP token exchange, passing every constructor
 * argument to the superclass unchanged.
 */
package com.sap.techeddcode.oauth

import android.util.Base64
import com.github.scribejava.core.builder.api.DefaultApi20
import com.github.scribejava.core.httpclient.HttpClient
import com.github.scribejava.core.httpclient.HttpClientConfig
import com.github.scribejava.core.model.OAuthRequest
import com.github.scribejava.core.oauth.OAuth20Service

import java.nio.charset.StandardCharsets

class SapOAuthService(
        config: DefaultApi20?,
        apiKey: String?,
        apiSecret: String?,
        callbackUrl: String?,
        scope: String?,
        state: String?,
        responseType: String?,
        userAgent: String?,
        httpClientConfig: HttpClientConfig?,
        httpClient: HttpClient?
) : OAuth20Service(config, apiKey, apiSecret, callbackUrl, scope, state, responseType, userAgent, httpClientConfig, httpClient) {

    /**
     * Each request built by the superclass gets a client_id field from getApiKey() and a Basic
     * Authorization header built from getApiKey() and getApiSecret().
     */
    override fun createAccessTokenRequest(code: String?): OAuthRequest {
        // The superclass builds the base request from the code; the additions below go on top of
        // it.
        val request = super.createAccessTokenRequest(code)
        // client_id uses the same getApiKey value that forms the user part of the Basic header.
        request.addParameter("client_id", getApiKey())
        request.addHeader("Authorization", basicAuthHeader(getApiKey(), getApiSecret()))
        return request
    }

    private fun basicAuthHeader(key: String, secret: String): String {
        val basic = "$key:$secret"
        // Base64.DEFAULT wraps lines and ends with a newline, which the replace strips; key abc
        // and secret xyz give Basic YWJjOnh5eg==.
        return "Basic " + Base64.encodeToString(basic.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "")
    }
}
