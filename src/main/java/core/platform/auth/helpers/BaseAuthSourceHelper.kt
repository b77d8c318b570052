package core.platform.auth.helpers

import com.selbero.azimov.AppSettings
import com.selbero.azimov.model.PidPayload
import com.selbero.azimov.util.AppLog
import org.json.JSONException
import org.json.JSONObject

/**
 * Applies the event's settings (PID): each value goes into AppSettings, and the auth source's type
 * is kept.
 */
open class BaseAuthSourceHelper {
    private var authSourceType = ""

    fun applyPid(pid: PidPayload) = onInjectPidValuesIntoPrefsCache(pid)

    open fun onInjectPidValuesIntoPrefsCache(pid: PidPayload) {
        val settings = try {
            JSONObject(pid.getSettingsJson().orEmpty())
        } catch (e: JSONException) {
            AppLog.log("BaseAuthSourceHelper", "PID settings skipped: " + e.message)
            return
        }
        settings.keys().forEach { AppSettings.put(it, settings.getString(it)) }
        authSourceType = settings.optJSONObject("auth_source")?.optString("type").orEmpty()
    }

    /**
     * The auth source's type, such as linkedin, sap or sso_proxy.
     */
    fun getAuthSourceType(): String = authSourceType
}
