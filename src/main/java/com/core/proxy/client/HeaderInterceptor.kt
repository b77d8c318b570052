package com.core.proxy.client

/**
 * Headers to put on each proxy request.
 */
fun interface HeaderInterceptor {
    fun headers(): Map<String, String>
}
