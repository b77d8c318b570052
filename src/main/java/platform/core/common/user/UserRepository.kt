/*
 * Gives the signed-in attendee's external id, empty when signed out.
 */
package platform.core.common.user

import com.selbero.azimov.services.Sync

/**
 * The signed-in attendee.
 */
class UserRepository {
    fun getUserId(): String = Sync.getExterUserId()
}
