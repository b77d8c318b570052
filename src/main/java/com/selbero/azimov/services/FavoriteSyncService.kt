package com.selbero.azimov.services

import org.json.JSONObject

/**
 * Syncs the favourite lists with the backend.
 */
interface FavoriteSyncService : SyncService {
    /**
     * Builds the upload of what was not sent yet, noting the sent ids by list, and applies the
     * server's answer.
     */
    interface SyncHandler {
        fun buildUploadJson(unsynchronized: MutableMap<String, MutableList<Int>>): JSONObject

        fun processServerResponse(jsonObject: JSONObject, unsynchronized: MutableMap<String, MutableList<Int>>)
    }

    enum class FavoriteType { event, index, venue, attendee }
}
