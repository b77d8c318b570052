/*
 * The venue favourite list, with no behaviour of its own.
 */
package com.selbero.azimov.data.tables

import app.common.proxy.favorites.ProxyFavoriteSyncApi

object VenueTable : FavoriteTable(ProxyFavoriteSyncApi.DEFAULT_VENUE_LIST)
