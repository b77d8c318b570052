/*
 * Adapts favorite handling for registration items: stored status codes 2 and 3 are read as
 * favorited, and taps go through a listener that can refuse the toggle. FavoriteItemController
 * creates that listener for each view, and the listener defers to the base click handling unless
 * the item is locked.
 */
package com.sap.techeddcode.favorite

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sap.techeddcode.settings.ReservationStrings
import com.selbero.azimov.enums.FavoriteStatus
import com.selbero.azimov.favorites.FavoriteController
import com.selbero.azimov.listeners.FavoriteClickListener
import com.selbero.azimov.model.DataObject
import com.selbero.azimov.model.RegistrationInfo
import com.selbero.azimov.registration.RegistrationManager
import com.selbero.azimov.services.RegistrationState
import com.selbero.azimov.util.message.MessageStyle
import com.selbero.azimov.util.message.Messages
import com.selbero.azimov.view.FavoriteView

class FavoriteItemController(dataObject: DataObject) : FavoriteController(dataObject) {
    /**
     * Only codes 2 and 3 are remapped here; every other code, such as 0 or 1, gets whatever the
     * base controller returns.
     */
    override fun getFavoriteStatusFromInt(intStatus: Int): FavoriteStatus {
        return when (intStatus) {
            // Statuses 2 and 3 are both shown as favorited
            2 -> FavoriteStatus.FAVORITED
            3 -> FavoriteStatus.FAVORITED
            else -> super.getFavoriteStatusFromInt(intStatus)
        }
    }

    override fun createClickListener(activity: FragmentActivity, view: FavoriteView): View.OnClickListener {
        return RegistrationClickListener(this, activity, view)
    }

    class RegistrationClickListener(favorite: FavoriteController, activity: FragmentActivity, view: FavoriteView) : FavoriteClickListener(favorite, activity, view) {
        private val messageProvider: ReservationStrings = ReservationStrings()

        override fun handleClick(v: View) {
            val item = dataObject
            // The lock check applies only when the item is a RegistrationInfo whose reg_required
            // attribute is the string "1"; any other item always reaches super.handleClick.
            if (item is RegistrationInfo && item.getAttribute("reg_required") == "1") {
                // Items that require registration show a message instead of changing the favorite.
                if (item.registrationCount() > 1 || RegistrationManager.getInstance().getRegistrationState(item) == RegistrationState.PENDING) {
                    // An item counts as locked when it has more than one registration or its
                    // registration state is pending; for example, a count of 1 with a non-pending
                    // state falls through and toggles normally.
                    Messages.builder().duration(MessageStyle.Duration.LONG).text(messageProvider.reserveFavLockError).show()
                    return
                }
            }
            super.handleClick(v)
        }
    }
}
