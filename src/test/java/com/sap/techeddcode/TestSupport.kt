/*
 * Shared helpers for the Robolectric tests: they reach the ProductCustom singleton, make a resumed
 * activity, drain the main looper, apply settings as a PID, fake a sign-in in the profile store
 * and insert event rows with extensions.
 */
package com.sap.techeddcode

import android.content.ContentValues
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.StubBackend
import com.selbero.azimov.data.tables.DatabaseProvider
import com.selbero.azimov.model.PidPayload
import com.selbero.azimov.services.ProfileService
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import platform.core.product.BaseProduct

/**
 * The cast throws if the running product is not ProductCustom.
 */
fun product() = BaseProduct.getInstance() as ProductCustom

fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Applies event settings (PID) that point the app at the backend, with the given auth source.
 */
fun applySettings(backend: StubBackend, authSource: JSONObject? = null, vararg settings: Pair<String, String>) {
    // JSONObject.put with a null value drops the key, so no auth_source is sent when none is
    // given. Later settings replace keys of the same name, as SignInTest does with
    // CONFIG_proxy_url.
    val pid = JSONObject().put("CONFIG_proxy_url", backend.proxyUrl).put("auth_source", authSource)
    settings.forEach { pid.put(it.first, it.second) }
    product().applyPid(PidPayload(pid.toString()))
}

/**
 * The default token is derived from the id, so signIn("A1") stores A1-token.
 */
fun signIn(id: String, token: String = "$id-token") {
    ProfileService.getStore().apply {
        put("external_user_id", id)
        put("external_token", token)
    }
}

/**
 * An event row with its extension values.
 */
fun event(id: Long, name: String = "Session $id", start: String? = null, end: String? = null, type: String = "et_break_out", vararg extensions: Pair<String, String>) {
    val db = DatabaseProvider.database()
    // Extensions point at the row id that insert returns, not at the given id; external_id becomes
    // X followed by the id, as X30 for 30.
    val serial = db.insert("event", null, ContentValues().apply {
        put("original_serial", id)
        put("name", name)
        put("external_id", "X$id")
        put("type", type)
        put("type_short", "BO")
        put("start_time", start)
        put("end_time", end)
    })
    extensions.forEach { (key, value) ->
        db.insert("data_extensions", null, ContentValues().apply {
            put("serial_ref", serial)
            put("key", key)
            put("value", value)
        })
    }
}
