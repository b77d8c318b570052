/*
 * Makes an object's favourite behaviour; the default is a FavoriteController, and subclasses may
 * override it.
 */
package com.selbero.azimov.controllers

import com.selbero.azimov.api.FavoriteBehavior
import com.selbero.azimov.favorites.FavoriteController
import com.selbero.azimov.model.DataObject

open class ControllerFactory {
    open fun createController(dataObject: DataObject): FavoriteBehavior = FavoriteController(dataObject)
}
