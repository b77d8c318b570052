/*
 * Supplies a FavoriteItemController for each data object handed in, so that every favorite uses
 * the behaviour defined there.
 */
package com.sap.techeddcode.favorite

import com.selbero.azimov.api.FavoriteBehavior
import com.selbero.azimov.controllers.ControllerFactory
import com.selbero.azimov.model.DataObject

class FavoriteControllerFactory : ControllerFactory() {
    override fun createController(dataObject: DataObject): FavoriteBehavior {
        return FavoriteItemController(dataObject)
    }
}
