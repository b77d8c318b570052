package app.common.proxy.favorites

import com.core.proxy.client.ProxyClient
import com.core.proxy.client.RequestType
import com.selbero.azimov.data.tables.FavoriteTable
import com.selbero.azimov.services.FavoriteSyncService
import com.selbero.azimov.services.Sync
import org.json.JSONObject

/**
 * Sends the favourites upload to the proxy for the signed-in attendee; the subclass writes the
 * request.
 */
abstract class ProxyFavoritesHelper(private val client: ProxyClient) {
    abstract fun createRequestJson(ssoId: String, ssoToken: String?, favRequestItemList: List<FavRequestItem>): JSONObject

    fun typeName(type: FavoriteSyncService.FavoriteType): String = type.name

    /**
     * The upload holds an array of items for each list; the answer is null when the proxy can't be
     * reached or answers no JSON.
     */
    fun send(upload: JSONObject): JSONObject? {
        val items = ArrayList<FavRequestItem>()
        for (list in upload.keys()) {
            val array = upload.getJSONArray(list)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                items += FavRequestItem(
                    FavoriteTable.of(list).type, item.getString("object_id"), item.optString("subtype", null),
                    item.getString("timestamp"), item.getInt("value")
                )
            }
        }
        var answer: JSONObject? = null
        client.createCall(RequestType.FAVORITES).apply {
            prepare()
            body = createRequestJson(Sync.getExterUserId(), Sync.getExterToken(), items).toString()
            setCallback { responseOk, result, _ ->
                answer = ProxyClient.json(responseOk, result)
            }
        }.send()
        return answer
    }
}
