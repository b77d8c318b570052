package com.sap.techeddcode.oauth

import android.util.Base64

import java.nio.charset.StandardCharsets

class SapOAuthService(
        config: e.f.b.b.a.b.c_2?,
        apiKey: String?,
        apiSecret: String?,
        callbackUrl: String?,
        scope: String?,
        state: String?,
        nonce: String?,
        authorizeUrl: String?,
        listener: e.f.b.b.d.c_2?,
        logger: e.f.b.b.d.b?
) : e.f.b.b.g.a(config, apiKey, apiSecret, callbackUrl, scope, state, nonce, authorizeUrl, listener, logger) {

    /**
     * Each request built by the superclass gets a client_id field from a() and a Basic
     * Authorization header built from a() and b().
     */
    override fun a(url: String?): e.f.b.b.f.d_2 {
        val request = super.a(url)
        request.a("client_id", a())
        request.b("Authorization", basicAuthHeader(a(), b()))
        return request
    }

    private fun basicAuthHeader(key: String, secret: String): String {
        val basic = "$key:$secret"
        // Base64.DEFAULT inserts line breaks, and removing them keeps the header on one line. For
        // example, "id:secret" becomes "Basic aWQ6c2VjcmV0".
        return "Basic " + Base64.encodeToString(basic.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "")
    }
}
