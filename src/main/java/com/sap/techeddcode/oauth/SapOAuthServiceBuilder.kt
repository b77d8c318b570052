package com.sap.techeddcode.oauth

class SapOAuthServiceBuilder(settings: SapSettings) : e.f.b.b.a.a(settings.getClientId()) {
    init {
        b(settings.getClientSecret())
        c(settings.getRedirectUri())
        e(settings.scope())

        val jwtKey = settings.getUserClaim()
        // A blank claim key is passed as null, never as empty or whitespace text.
        val userClaim = if (jwtKey.isNullOrBlank()) null else jwtKey
        d(userClaim)

        f(settings.newState())
    }
}
