package com.core.proxy.client

/**
 * The proxy's calls, by path under the proxy address, and method.
 */
enum class RequestType(val path: String, val method: String) {
    SSO_STATUS("sso_status", "GET"),
    FAVORITES("favorites", "POST"),
    REGISTER("register", "POST"),
    UNREGISTER("unregister", "POST"),
    REGISTRATIONS("registrations", "GET")
}
