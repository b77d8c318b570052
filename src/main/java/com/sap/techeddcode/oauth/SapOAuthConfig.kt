package com.sap.techeddcode.oauth

import java.io.OutputStream

class SapOAuthConfig(
        private val settings: SapSettings
) : e.f.b.b.a.b.c_2() {

    /**
     * Both endpoints are read from settings on each call, so AppSettings fallbacks apply at call
     * time.
     */
    override fun d(): String = settings.getAuthorizeUrl()

    override fun a(): String = settings.getTokenUrl()

    // The debug stream is not passed on to the service.
    override fun a(apiKey: String?, apiSecret: String?, callbackUrl: String?, scope: String?, debugStream: OutputStream?, state: String?, nonce: String?, authorizeUrl: String?, listener: e.f.b.b.d.c_2?, logger: e.f.b.b.d.b?): e.f.b.b.g.a {
        return SapOAuthService(this, apiKey, apiSecret, callbackUrl, scope, state, nonce, authorizeUrl, listener, logger)
    }
}
