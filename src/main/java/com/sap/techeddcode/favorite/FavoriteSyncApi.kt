/*
 * Runs favorite sync for four lists: schedule, index, venue and attendee. FavoriteSyncCallbacks
 * builds the upload body by passing each list's deleted-favorites cursor to syncSection. Once the
 * server answers, it stores incoming venue and attendee favorites inside a transaction, clears the
 * pending-sync flag on the ids that were sent and posts a UI refresh. The unsynchronized map given
 * to both callbacks holds, per list name, the ids sent in this round. FavoriteRequestBuilder
 * builds the requests, and syncWithServer reports completion through a registration sync.
 */
package com.sap.techeddcode.favorite

import android.database.Cursor
import app.common.proxy.favorites.ProxyFavoriteSyncApi
import com.sap.techeddcode.registration.RegistrationSyncApi
import com.selbero.azimov.api.ResultCallback
import com.selbero.azimov.data.Attendee
import com.selbero.azimov.data.Venue
import com.selbero.azimov.data.tables.AttendeeTable
import com.selbero.azimov.data.tables.DatabaseProvider
import com.selbero.azimov.data.tables.EventTable
import com.selbero.azimov.data.tables.IndexTable
import com.selbero.azimov.data.tables.VenueTable
import com.selbero.azimov.favorites.FavoriteUpdate
import com.selbero.azimov.services.FavoriteSyncService
import com.selbero.azimov.util.AppLog as Logger
import com.selbero.azimov.util.DateUtil
import com.selbero.azimov.util.MainThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class FavoriteSyncApi : ProxyFavoriteSyncApi(FavoriteRequestBuilder()) {
    /**
     * This order sets the order in which lists are written to the upload and read from the
     * response.
     */
    override fun getListNames(): Array<String> {
        return arrayOf(DEFAULT_SCHEDULE_LIST, DEFAULT_INDEX_LIST, DEFAULT_VENUE_LIST, DEFAULT_ATTENDEE_LIST)
    }

    override fun createCallbacks(): FavoriteSyncService.SyncHandler {
        return FavoriteSyncCallbacks()
    }

    /**
     * This override runs only a registration sync. When that sync answers, shouldNotify chooses
     * between notifyCompletion and handing the status straight to callback; a null callback is
     * then skipped.
     */
    override fun syncWithServer(callback: ResultCallback?, shouldNotify: Boolean) {
        val registrationSyncApi = RegistrationSyncApi()
        registrationSyncApi.syncRegistrations(object : ResultCallback {
            override fun onResult(status: Boolean?) {
                if (shouldNotify) {
                    notifyCompletion(callback)
                } else {
                    if (callback != null) {
                        callback.onResult(status)
                    }
                }
            }
        })
    }

    inner class FavoriteSyncCallbacks : FavoriteSyncService.SyncHandler {
        override fun buildUploadJson(unsynchronized: MutableMap<String, MutableList<Int>>): JSONObject {
            val requestJson = JSONObject()
            for (listName in getListNames()) {
                var listDeletedFavoritesCursor: Cursor? = null
                // Each list gets its own SyncContext rather than sharing one across sections.
                val ts = SyncContext()
                if (listName == DEFAULT_SCHEDULE_LIST) {
                    listDeletedFavoritesCursor = EventTable.deletedFavorites()
                } else if (listName == DEFAULT_INDEX_LIST) {
                    listDeletedFavoritesCursor = IndexTable.deletedFavorites()
                } else if (listName == DEFAULT_VENUE_LIST) {
                    listDeletedFavoritesCursor = VenueTable.deletedFavorites()
                } else if (listName == DEFAULT_ATTENDEE_LIST) {
                    listDeletedFavoritesCursor = AttendeeTable.deletedFavorites()
                }
                // The cursor stays null only for a name outside the four known lists, and
                // getListNames never returns such a name.
                syncSection(listName, requestJson, listDeletedFavoritesCursor, unsynchronized, ts)
            }
            return requestJson
        }

        override fun processServerResponse(jsonObject: JSONObject, unsynchronized: MutableMap<String, MutableList<Int>>) {
            try {
                // A response without a favorites object skips all incoming saves but still marks
                // the sent ids as synced.
                val favorites: JSONObject? = jsonObject.optJSONObject("favorites")
                for (listName in getListNames()) {
                    // Incoming favorites are read only for the venue and attendee lists; schedule
                    // and index entries in the response are ignored, though their sent ids are
                    // still marked synced below.
                    if (favorites != null && listName != DEFAULT_SCHEDULE_LIST && listName != DEFAULT_INDEX_LIST) {
                        val listOfFavorites: JSONArray? = favorites.optJSONArray(listName)
                        if (listOfFavorites != null && listOfFavorites.length() > 0) {
                            // New favorites received from the server during the sync.
                            // Save them in the local list.
                            val items = ArrayList<FavoriteUpdate.Item>()
                            val connection = DatabaseProvider.database()
                            try {
                                connection.beginTransaction()
                                // All saves for one list share a transaction. If getJSONObject or
                                // a save throws, setTransactionSuccessful is skipped but
                                // endTransaction still runs, and the exception leaves the whole
                                // list loop, so later lists are not marked synced.
                                for (i in 0 until listOfFavorites.length()) {
                                    val itemFavorite = listOfFavorites.getJSONObject(i)
                                    var id: Long
                                    var value: Int
                                    var timestamp: String
                                    try {
                                        // An item that is missing object_id, value or timestamp,
                                        // or holds a wrong type, is logged and skipped; the rest
                                        // of the list still saves.
                                        id = itemFavorite.getLong("object_id")
                                        value = itemFavorite.getInt("value")
                                        timestamp = itemFavorite.getString("timestamp")
                                    } catch (e: JSONException) {
                                        Logger.log(TAG, "processSyncResponse: Invalid json in favorites array item: " + i + ": " + jsonObject)
                                        continue
                                    }
                                    // Make sure the timestamp has UTC format.  JSON might contain local time.
                                    if (DateUtil.parseUtcDatetime(timestamp) == null) {
                                        val localDateTimestamp = DateUtil.parseLocalDatetime(timestamp)
                                        if (localDateTimestamp != null) {
                                            // Successfully parsed local date.  Convert to UTC.
                                            timestamp = DateUtil.getDatetimeAsUtcIsoString(localDateTimestamp)
                                        }
                                    }
                                    if (listName == DEFAULT_VENUE_LIST) {
                                        // this favorite is for a venue
                                        val venue = Venue(id)
                                        VenueTable.saveFavorite(venue, 1, null, value, timestamp)
                                        items.add(FavoriteUpdate.Item(venue))
                                    } else if (listName == DEFAULT_ATTENDEE_LIST) {
                                        // this favorite is for an attendee
                                        val attendee = Attendee(id)
                                        AttendeeTable.saveFavorite(attendee, 1, value, timestamp)
                                        items.add(FavoriteUpdate.Item(attendee))
                                    }
                                }
                                connection.setTransactionSuccessful()
                            } finally {
                                connection.endTransaction()
                            }
                            // Refresh the UI at the end of sync
                            MainThread.post {
                                refreshList(items)
                            }
                        }
                    }

                    // Unlock the sync flag for the favorites that were sent to the server.
                    val sync = unsynchronized[listName]
                    // A list that is absent from unsynchronized, or has no ids, is left alone.
                    if (sync != null && !sync.isEmpty()) {
                        if (listName == DEFAULT_SCHEDULE_LIST) {
                            EventTable.markSynced(sync)
                        } else if (listName == DEFAULT_INDEX_LIST) {
                            IndexTable.markSynced(sync)
                        } else if (listName == DEFAULT_VENUE_LIST) {
                            VenueTable.markSynced(sync)
                        } else if (listName == DEFAULT_ATTENDEE_LIST) {
                            AttendeeTable.markSynced(sync)
                        }
                    }
                }
            } catch (e: JSONException) {
                // Any JSONException ends processing for the remaining lists, with only a log
                // entry.
                Logger.log(TAG, "Error when reading the favorites sync response:" + e.message)
            }

        }
    }

    companion object {
        private const val TAG = "SAPProxyFavoriteSyncApi"
    }

}
