package com.selbero.azimov.favorites

import com.selbero.azimov.model.DataObject

/**
 * Posted on the bus when favourites came from the server, for the lists to refresh.
 */
class FavoriteUpdate(val items: List<Item>) {
    class Item(val dataObject: DataObject)
}
