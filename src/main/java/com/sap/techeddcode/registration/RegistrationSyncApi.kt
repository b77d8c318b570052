/*
 * Fetches the current user's registrations from the proxy and pushes them into the section updater
 * as event items. syncRegistrations builds a REGISTRATIONS call with the external user id and
 * token, prepares it, sets the params and the response callback, then sends it. The callback
 * parses the JSON, maps each entry to a state, and reports success or failure through the optional
 * RegistrationCallback.
 */
package com.sap.techeddcode.registration

import com.core.framework.section.SectionUpdater
import com.core.proxy.api.response.RegistrationEntry
import com.core.proxy.api.response.RegistrationResponse
import com.core.proxy.client.ProxyClient
import com.core.proxy.client.RequestType
import com.core.proxy.config.ProxyConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.selbero.azimov.common.RegistrationCallback
import com.selbero.azimov.common.ResponseCallback
import com.selbero.azimov.model.Event
import com.selbero.azimov.model.section.SectionItem
import com.selbero.azimov.services.Sync
import com.selbero.azimov.util.AppLog as Logger

/**
 * This api, allows to sync the registrations from the server.
 */
class RegistrationSyncApi {
    companion object {
        private const val TAG = "AcmeProxyRegSyncApi"
    }

    /**
     * Syncs the registrations and updates the states off the proxied events.
     */
    fun syncRegistrations(callback: RegistrationCallback?) {
        val client = ProxyClient(ProxyConfig())
        val ssoId = Sync.getExterUserId()
        val token = Sync.getExterToken()
        val params = hashMapOf<String, Any>(
                "sso_id" to ssoId,
                "sso_token" to token
        )
        val call = client.createCall(RequestType.REGISTRATIONS).apply {
            prepare()
            setParams(params)
            setCallback(object : ResponseCallback {
                override fun onResult(responseOk: Boolean, result: String, fromCache: Boolean) {
                    // A transport failure reports false without parsing the body.
                    if (!responseOk) {
                        callback?.onComplete(responseOk)
                        return
                    }

                    val response = parseResponse(result)
                    // Both unparseable JSON and a nonzero error_code count as failure; only the
                    // latter is logged here, since parseResponse logs its own error.
                    if (response == null || response.errorCode != 0) {
                        response?.apply {
                            Logger.log(TAG, "GET registrations call failed with error_code=$errorCode, msg=$errorMessage")
                        }
                        callback?.onComplete(false)
                        return
                    }

                    // Update the registration state using the section updater.
                    val registrations = mapRegistrations(response.data?.registrations)
                    // Section key 2 matches the one RegistrationApi updates; append is switched
                    // off for this batch.
                    SectionUpdater().update(
                            registrations,
                            2,
                            SectionUpdater.Options().apply { append = false })

                    // Notifies completion.
                    callback?.onComplete(true)
                }
            })
        }
        call.send()
    }

    private fun parseResponse(json: String): RegistrationResponse? {
        return try {
            Gson().fromJson(json, RegistrationResponse::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.log(TAG, "parseResponse: $e")
            null
        }
    }

    private fun mapRegistrations(entries: Array<RegistrationEntry>?): List<SectionItem<Event>> {
        if (entries == null) {
            return emptyList()
        }

        val sectionData = mutableListOf<SectionItem<Event>>()
        entries.forEach { entry ->
            val id = Event.parseId(entry.id)
            // Status matching is exact and case-sensitive; any status other than "Registered" or
            // "Waitlisted" maps to 0.
            val state = when (entry.status) {
                "Registered" -> 2
                "Waitlisted" -> 3
                else -> 0
            }
            // Entries whose id parses to -1 or whose state is 0 are dropped; e.g. an entry whose
            // id parses to 7 with status "Waitlisted" becomes an item for Event(7) with state 3,
            // while one with status "Cancelled" is skipped.
            if (id != -1L && state != 0) {
                sectionData.add(SectionItem(null, Event(id), state))
            }
        }
        return sectionData
    }
}
