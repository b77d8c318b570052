/*
 * Seeds a ScribeJava ServiceBuilder from SapSettings, with a fresh random state for each builder.
 */
package com.sap.techeddcode.oauth

import com.github.scribejava.core.builder.ServiceBuilder

class SapOAuthServiceBuilder(settings: SapSettings) : ServiceBuilder(settings.getClientId()) {
    init {
        apiSecret(settings.getClientSecret())
        callback(settings.getRedirectUri())
        scope(settings.scope())

        val jwtKey = settings.getUserClaim()
        // A null or blank claim is passed on as null.
        val userClaim = if (jwtKey.isNullOrBlank()) null else jwtKey
        userAgent(userClaim)

        state(settings.newState())
    }
}
