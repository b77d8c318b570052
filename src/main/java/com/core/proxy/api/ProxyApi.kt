/*
 * Sends a register or unregister call to the proxy, chosen by the inherited register flag, with a
 * body that the subclass builds and headers from the interceptor. The answer is read only when the
 * call succeeded and its body parses as a JSON object. Its status field then becomes a
 * registration state, which is handed to onRegistrationResult. The callback learns whether such an
 * answer was read.
 */
package com.core.proxy.api

import com.core.proxy.client.HeaderInterceptor
import com.core.proxy.client.ProxyClient
import com.core.proxy.client.RequestType
import com.core.proxy.config.ProxyConfig
import com.selbero.azimov.common.RegistrationCallback
import com.selbero.azimov.services.RegistrationService
import com.selbero.azimov.services.RegistrationState
import com.selbero.azimov.services.Sync
import java.net.HttpURLConnection

/**
 * Registration through the proxy: the answer's status is "Registered", "Waitlisted" (pending) or
 * another, which leaves the attendee unregistered.
 */
abstract class ProxyApi(private val config: ProxyConfig, private val headerInterceptor: HeaderInterceptor) : RegistrationService() {

    protected fun externalUserId(): String = Sync.getExterUserId()

    protected fun externalToken(): String = Sync.getExterToken()

    /**
     * An override that returns false leaves the call unsent, and the callback then hears a
     * failure.
     */
    protected open fun configureConnection(conn: HttpURLConnection): Boolean {
        headerInterceptor.headers().forEach(conn::setRequestProperty)
        return true
    }

    protected abstract fun buildRequestBody(): Any?

    override fun send(callback: RegistrationCallback?) {
        // A new ProxyClient is made for each send, using this config.
        ProxyClient(config).createCall(if (register) RequestType.REGISTER else RequestType.UNREGISTER).apply {
            prepare()
            // A null body is left off, so nothing is written to the connection.
            body = buildRequestBody()?.toString()
            configure = ::configureConnection
            setCallback { responseOk, result, _ ->
                val status = ProxyClient.json(responseOk, result)?.optString("status")
                // optString gives "" for a missing status, so any parsed JSON answer gets a state,
                // and a missing status maps to UNREGISTERED.
                if (status != null) {
                    // For example, "Waitlisted" maps to PENDING, and "Cancelled" maps to
                    // UNREGISTERED.
                    onRegistrationResult(Result(when (status) {
                        "Registered" -> RegistrationState.REGISTERED
                        "Waitlisted" -> RegistrationState.PENDING
                        else -> RegistrationState.UNREGISTERED
                    }))
                }
                // ProxyClient.send runs this callback before it returns, so completion is reported
                // within send.
                callback?.onComplete(status != null)
            }
        }.send()
    }
}
