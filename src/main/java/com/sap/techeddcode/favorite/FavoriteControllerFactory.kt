package com.sap.techeddcode.favorite

import com.selbero.azimov.api.FavoriteBehavior
import com.selbero.azimov.data.DataObject
import com.selbero.azimov.factories.ControllerFactory

class FavoriteControllerFactory : ControllerFactory() {
    /**
     * Every data object gets a FavoriteItemController, whatever its type.
     */
    override fun createController(dataObject: DataObject): FavoriteBehavior {
        return FavoriteItemController(dataObject)
    }
}
