package com.selbero.azimov.services

import android.content.Context
import com.core.proxy.client.ProxyClient
import com.core.proxy.client.RequestType
import com.core.proxy.config.ProxyConfig
import org.json.JSONObject

object SsoStatusRequest {
    /**
     * Asks the proxy for the stored attendee's SSO status. The profile values of the answer are
     * kept in the profile store before the callback hears it.
     */
    @JvmStatic
    fun send(context: Context, callback: SsoStatus.Callback) {
        ProxyClient(ProxyConfig()).createCall(RequestType.SSO_STATUS).apply {
            prepare()
            setParams(mapOf("sso_id" to Sync.getExterUserId(), "sso_token" to Sync.getExterToken()))
            setCallback { responseOk, result, _ ->
                val status = ProxyClient.json(responseOk, result)
                if (status == null) {
                    callback.onError()
                } else {
                    val profile = status.optJSONObject("profile") ?: JSONObject()
                    profile.keys().forEach { ProfileService.getStore().put(it, profile.getString(it)) }
                    callback.onResult(status.optBoolean("active"), status.optInt("days_to_expiry"))
                }
            }
        }.send()
    }
}
