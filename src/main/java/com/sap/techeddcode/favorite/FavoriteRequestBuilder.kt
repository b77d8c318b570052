/*
 * Builds the JSON body for favorite sync requests, adding the caller's SSO id and token and one
 * entry per favorite. Event favorites need a session id, so createRequestJson first calls
 * getSessionIds, which looks up the session ids for all event object ids in one local database
 * query. The request loop then prefixes each event id with its session id.
 */
package com.sap.techeddcode.favorite

import android.database.Cursor
import android.database.sqlite.SQLiteException
import app.common.proxy.favorites.FavRequestItem
import app.common.proxy.favorites.ProxyFavoritesHelper
import com.core.proxy.client.ProxyClient
import com.selbero.azimov.data.DataStore
import com.selbero.azimov.services.FavoriteSyncService
import com.selbero.azimov.util.AppLog
import com.selbero.azimov.util.DatabaseHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FavoriteRequestBuilder : ProxyFavoritesHelper(ProxyClient()) {
    override fun createRequestJson(ssoId: String, ssoToken: String?, favRequestItemList: List<FavRequestItem>): JSONObject {
        val requestJson = JSONObject()
        // A JSONException stops the object from being filled further; the partly built request is
        // still returned, and only a log line records the failure.
        try {
            requestJson.put("sso_id", ssoId)
            requestJson.put("sso_token", ssoToken)
            val favoritesJson = JSONArray()
            val sessionIds = getSessionIds(favRequestItemList)
            for (favorite in favRequestItemList) {
                val itemJson = JSONObject()
                if (favorite.type() == FavoriteSyncService.FavoriteType.event) {
                    // Events are sent as "<session id>:::<object id>", e.g. session "S1" and
                    // object "42" give "S1:::42"; with no session id found, ":::42".
                    val eventId = sessionIds[favorite.objectId()].orEmpty() + ":::" + favorite.objectId()
                    itemJson.put("object_id", eventId)
                } else {
                    itemJson.put("object_id", favorite.objectId())
                }

                itemJson.put("type", typeName(favorite.type()))
                itemJson.put("subtype", favorite.subtype())
                itemJson.put("timestamp", favorite.timestamp())
                // The value is always sent in its string form, whatever its type.
                itemJson.put("value", favorite.value().toString())
                favoritesJson.put(itemJson)
            }
            requestJson.put("data", favoritesJson)
        } catch (e: JSONException) {
            AppLog.log(TAG, "createRequestJson: " + e.message)
        }

        return requestJson
    }

    /**
     * Returns a map from object id to session id. The map is empty when no favorite is an event,
     * or when the store, its database or the query is unavailable; an event with no session_id
     * extension row has no entry.
     */
    private fun getSessionIds(list: List<FavRequestItem>): Map<String, String> {
        val sessionIdMap = mutableMapOf<String, String>()
        // Obtain ids of those favorites that are of type event
        val favoriteIds =
            list.filter { it.type() == FavoriteSyncService.FavoriteType.event }
                .map { it.objectId() }
                .toTypedArray()

        if (favoriteIds.isEmpty()) return sessionIdMap

        // Builds the IN list for favoriteIds.size values, which rawQuery binds from favoriteIds in
        // the same order.
        val idsForInClause = DatabaseHelper.makePlaceholders(favoriteIds.size)

        var cursor : Cursor? = null
        try {
            val helper = DataStore.getHelper()
            if (helper != null) {
                val db = helper.database()
                if (db != null) {
                    cursor = db.rawQuery(
                        """
                SELECT e.original_serial, de.value
                FROM event e
                JOIN data_extensions de on de.serial_ref = e.serial AND de."key" == 'session_id'
                WHERE e.original_serial IN ($idsForInClause)
            """.trimIndent(), favoriteIds
                    )
                }
            }
        } catch (ex: SQLiteException) {
            // After a query error the cursor stays null, so an empty map comes back and event ids
            // go out with an empty session prefix.
            AppLog.log(TAG, "getSessionIds: SQL exception: " + ex.message)
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val objectId = cursor.getString(0)
                val sessionId = cursor.getString(1)
                // If an event matches several session_id rows, the last row read wins.
                sessionIdMap[objectId] = sessionId
            }
            cursor.close()
        }

        return sessionIdMap
    }

    companion object {
        private const val TAG = "SAPProxyFavsHelper"
    }

}
