/*
 * Rebuilds the auth source settings from a PID payload's settings JSON before the base class
 * injects that PID into the prefs cache. It answers which auth source is configured by comparing
 * the inherited getAuthSourceType() with fixed type strings. getSapSettings hands back that same
 * authSourceSettings object.
 */
package com.sap.techeddcode.settings

import com.sap.techeddcode.oauth.AuthSourceSettings
import com.sap.techeddcode.oauth.SapSettings
import com.selbero.azimov.model.PidPayload
import com.selbero.azimov.services.PrefsSync
import com.selbero.azimov.util.AppLog
import core.platform.auth.helpers.BaseAuthSourceHelper
import org.json.JSONException
import org.json.JSONObject

class AuthSourceHelper : BaseAuthSourceHelper() {

    var authSourceSettings = AuthSourceSettings()
        private set

    override fun onInjectPidValuesIntoPrefsCache(pid: PidPayload) {

        // if the PID carries settings, the auth source settings are rebuilt from them here
        val pidJson = pid.getSettingsJson()
        // Null or blank settings, or JSON that fails to parse, keep the earlier settings and skip
        // PrefsSync. The base injection below runs in every case.
        if (!pidJson.isNullOrBlank()) {
            try {
                val authSourceJson = JSONObject(pidJson).optJSONObject("auth_source")
                authSourceSettings = AuthSourceSettings(authSourceJson)
                PrefsSync.sync()
            } catch (e: JSONException) {
                AppLog.log(TAG, "onInjectPidValuesIntoPrefsCache: JSONException: " + e.message)
            }
        }

        super.onInjectPidValuesIntoPrefsCache(pid)
    }

    fun hasLinkedInSource(): Boolean = getAuthSourceType() == "linkedin"

    fun hasSapSource(): Boolean = getAuthSourceType() == "sap"

    fun getSapSettings(): SapSettings = authSourceSettings

    val isSsoProxy: Boolean
        get() {
            return getAuthSourceType() == "sso_proxy"
        }

    companion object {
        private val TAG = "PartnerAuthSourceHelper"
    }
}
