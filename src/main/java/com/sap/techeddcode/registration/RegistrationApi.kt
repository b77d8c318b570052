/*
 * Sends a register or unregister request for one event to the proxy backend and reflects the
 * answer locally. The request body is built as JSON from the external user id, token and an event
 * key, and is sent with a JSON content type. When the result comes back, onRegistrationResult
 * first tries applyRegistrationState; only if that declines does it store the returned state and
 * push a section update.
 */
package com.sap.techeddcode.registration

import com.core.framework.section.SectionUpdater
import com.core.proxy.api.ProxyApi
import com.core.proxy.api.request.RegistrationRequest
import com.core.proxy.client.HeaderInterceptor
import com.core.proxy.config.ProxyConfig
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.selbero.azimov.model.bus.EventBus
import com.selbero.azimov.model.section.SectionItem
import com.selbero.azimov.services.RegistrationService
import com.selbero.azimov.services.RegistrationState
import com.selbero.azimov.store.EventStore
import com.selbero.azimov.util.AppLog
import com.selbero.azimov.view.RegistrationChange
import java.net.HttpURLConnection

/**
 * Allows to register and unregister events using the proxy backend.
 */
class RegistrationApi(config: ProxyConfig, proxyHeaderInterceptor: HeaderInterceptor) : ProxyApi(config, proxyHeaderInterceptor) {
    private val gson = Gson()

    /**
     * This method checks the result of the registration and apply the state (if appropriate).
     *
     * @return true if the event was registered/unregistered, false otherwise.
     */
    private fun applyRegistrationState(result: RegistrationService.Result): Boolean {
        // Declines in two cases: a register request answered UNREGISTERED, and an unregister
        // request answered REGISTERED or PENDING. Every other combination, such as unregister
        // answered UNREGISTERED, writes the requested state to the store and posts a change on the
        // event bus.
        if (!register || result.state == RegistrationState.UNREGISTERED) {
            if (register) {
                return false
            }
            if (result.state == RegistrationState.REGISTERED || result.state == RegistrationState.PENDING) {
                return false
            }
        }

        val newState = if (register) RegistrationState.REGISTERED else RegistrationState.UNREGISTERED
        EventStore.instance().setRegistrationState(mEvent, newState)
        val change = RegistrationChange.Builder(mEvent)
        EventBus.post(RegistrationChange(listOf(change), this))
        return true
    }

    override fun onRegistrationResult(result: RegistrationService.Result) {
        // Check if the event was registered/unregistered.
        if (applyRegistrationState(result)) {
            return
        }

        // A PENDING answer is stored as REGISTERED, yet the section update below still gets 3 for
        // it, the same code the sync maps "Waitlisted" to.
        val newState = if (result.state == RegistrationState.PENDING) {
            RegistrationState.REGISTERED
        } else {
            result.state
        }
        EventStore.instance().setRegistrationState(mEvent, newState)
        val state = when (result.state) {
            RegistrationState.REGISTERED -> 2
            RegistrationState.PENDING -> 3
            else -> 0
        }
        // Uses the same section key 2 and state codes as RegistrationSyncApi, e.g. REGISTERED
        // gives state 2 and UNREGISTERED gives 0.
        SectionUpdater().update(SectionItem(null, mEvent, state), 2, null)
    }

    override fun configureConnection(conn: HttpURLConnection): Boolean {
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        return super.configureConnection(conn)
    }

    override fun buildRequestBody(): Any? {
        val ssoId = externalUserId()
        val ssoToken = externalToken()
        val sessionId = mEvent.getAttribute("session_id").orEmpty()
        // For example, event id 42 and session_id "S1" give "42:::S1"; with no session_id, "42:::".
        val eventId = "$eventId:::$sessionId"
        val type = mEvent.typeShort
        val entityType = mEvent.getDetailDisplayType()
        val body = RegistrationRequest.Body(eventId, type, entityType)
        val request = RegistrationRequest(ssoId, ssoToken, body)
        var json: String? = null
        try {
            // On a JsonIOException the error is logged and a null body is returned.
            json = gson.toJson(request)
        } catch (e: JsonIOException) {
            AppLog.log("AcmeProxyRegistrationApi", "onWrite: $e")
        }
        return json
    }
}
