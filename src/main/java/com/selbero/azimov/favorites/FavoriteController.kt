/*
 * Reads an object's favourite status from its count, shows it on a FavoriteView, and wires taps to
 * a FavoriteClickListener that calls toggle. toggle saves the opposite value as an unsent row
 * stamped with the current UTC time, then reads the status again.
 */
package com.selbero.azimov.favorites

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selbero.azimov.api.FavoriteBehavior
import com.selbero.azimov.enums.FavoriteStatus
import com.selbero.azimov.listeners.FavoriteClickListener
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.util.DateUtil
import com.selbero.azimov.view.FavoriteView
import java.util.Date

open class FavoriteController(val dataObject: DataObject) : FavoriteBehavior {
    /**
     * Only exactly 1 counts as favourited; 0, 2 or negative values read as not favourited.
     */
    open fun getFavoriteStatusFromInt(intStatus: Int): FavoriteStatus =
        if (intStatus == 1) FavoriteStatus.FAVORITED else FavoriteStatus.NOT_FAVORITED

    override fun getFavoriteStatus(): FavoriteStatus = getFavoriteStatusFromInt(dataObject.count)

    override fun bind(activity: FragmentActivity, view: FavoriteView) {
        view.show(getFavoriteStatus())
        view.setOnClickListener(createClickListener(activity, view))
    }

    open fun createClickListener(activity: FragmentActivity, view: FavoriteView): View.OnClickListener =
        FavoriteClickListener(this, activity, view)

    /**
     * Stores the other status, to be sent at the next sync, and returns it.
     */
    fun toggle(): FavoriteStatus {
        // For example, a count of 1 saves value 0, and any other count saves 1.
        val value = if (getFavoriteStatus() == FavoriteStatus.FAVORITED) 0 else 1
        dataObject.table.saveFavorite(dataObject, 0, null, value, DateUtil.getDatetimeAsUtcIsoString(Date()))
        // The status is read again from dataObject.count, so it shows the new value only when
        // count reflects the saved row.
        return getFavoriteStatus()
    }
}
