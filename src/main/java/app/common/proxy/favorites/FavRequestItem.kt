/*
 * Holds one favourite read back from the upload JSON as a typed item for the request writer; only
 * subtype may be null.
 */
package app.common.proxy.favorites

import com.selbero.azimov.services.FavoriteSyncService

/**
 * A favourite as the upload carries it.
 */
class FavRequestItem(
    private val type: FavoriteSyncService.FavoriteType,
    private val objectId: String,
    private val subtype: String?,
    private val timestamp: String,
    private val value: Int
) {
    fun type() = type
    fun objectId() = objectId
    fun subtype() = subtype
    fun timestamp() = timestamp
    fun value() = value
}
