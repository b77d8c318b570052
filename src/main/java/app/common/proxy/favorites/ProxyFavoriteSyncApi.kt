package app.common.proxy.favorites

import android.database.Cursor
import com.selbero.azimov.api.ResultCallback
import com.selbero.azimov.data.tables.FavoriteTable
import com.selbero.azimov.favorites.FavoriteUpdate
import com.selbero.azimov.model.bus.EventBus
import com.selbero.azimov.services.FavoriteSyncService
import com.selbero.azimov.util.DateUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Favourites sync through the proxy: the lists' unsent favourites go up, the server's answer comes
 * back to the subclass's handler.
 */
abstract class ProxyFavoriteSyncApi(private val helper: ProxyFavoritesHelper) : FavoriteSyncService {

    /**
     * When a list's sync began: unsent favourites with no time of their own are sent with it.
     */
    inner class SyncContext {
        val time: String = DateUtil.getDatetimeAsUtcIsoString(Date())
    }

    abstract fun getListNames(): Array<String>

    abstract fun createCallbacks(): FavoriteSyncService.SyncHandler

    override fun sync(callback: ResultCallback?) {
        val handler = createCallbacks()
        val unsynchronized = HashMap<String, MutableList<Int>>()
        val answer = helper.send(handler.buildUploadJson(unsynchronized))
        if (answer == null) {
            callback?.onResult(false)
            return
        }
        handler.processServerResponse(answer, unsynchronized)
        syncWithServer(callback, true)
    }

    open fun syncWithServer(callback: ResultCallback?, shouldNotify: Boolean) = notifyCompletion(callback)

    fun notifyCompletion(callback: ResultCallback?) {
        callback?.onResult(true)
    }

    /**
     * Adds a list's unsent favourites and its deleted ones to the upload, noting their ids as sent.
     */
    fun syncSection(listName: String, requestJson: JSONObject, deleted: Cursor?, unsynchronized: MutableMap<String, MutableList<Int>>, ts: SyncContext) {
        val items = JSONArray()
        val ids = ArrayList<Int>()
        for (cursor in listOfNotNull(FavoriteTable.of(listName).unsyncedFavorites(), deleted)) cursor.use {
            while (it.moveToNext()) {
                ids += it.getInt(0)
                items.put(
                    JSONObject().put("object_id", it.getString(0)).put("subtype", it.getString(1))
                        .put("timestamp", it.getString(2) ?: ts.time).put("value", it.getInt(3))
                )
            }
        }
        requestJson.put(listName, items)
        unsynchronized[listName] = ids
    }

    /**
     * Tells the lists which favourites came from the server.
     */
    fun refreshList(items: List<FavoriteUpdate.Item>) {
        EventBus.post(FavoriteUpdate(items))
    }

    companion object {
        const val DEFAULT_SCHEDULE_LIST = "event"
        const val DEFAULT_INDEX_LIST = "index"
        const val DEFAULT_VENUE_LIST = "venue"
        const val DEFAULT_ATTENDEE_LIST = "attendee"
    }
}
