/*
 * Turns a tap on the favourite view into a toggle of the controller's favourite and shows the
 * status that toggle returns. Subclasses may override handleClick, and dataObject exposes the
 * controller's object.
 */
package com.selbero.azimov.listeners

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.favorites.FavoriteController
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.view.FavoriteView

open class FavoriteClickListener(
    private val favorite: FavoriteController,
    protected val activity: FragmentActivity,
    private val view: FavoriteView
) : View.OnClickListener {
    val dataObject: DataObject
        get() = favorite.dataObject

    override fun onClick(v: View) = handleClick(v)

    /**
     * Toggles the favourite and shows its new status.
     */
    open fun handleClick(v: View) {
        view.show(favorite.toggle())
    }
}
