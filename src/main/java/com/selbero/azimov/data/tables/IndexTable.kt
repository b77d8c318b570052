/*
 * The index favourite list, with no behaviour of its own.
 */
package com.selbero.azimov.data.tables

import app.common.proxy.favorites.ProxyFavoriteSyncApi

object IndexTable : FavoriteTable(ProxyFavoriteSyncApi.DEFAULT_INDEX_LIST)
