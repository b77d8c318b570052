package com.sap.techeddcode.session

import com.selbero.azimov.model.RegistrationInfo
import core.platform.sessions.SessionState
import core.platform.sessions.SessionStateProvider

/**
 * Resolves the state shown for a session, taking its registration status
 * into account where registration is required.
 */
class SessionStateResolver {

    private val stateSource = SessionStateProvider()

    /**
     * Resolve the proper state for a session.
     * Returns the registered or waitlisted state for sessions that require registration,
     * otherwise the state from the state source.
     */
    fun resolve(sessionObjectId: Long): String? {
        val proposedState = stateSource.getState(sessionObjectId)
        val registrationObj = RegistrationInfo(sessionObjectId)

        // Closed, expired and full states always pass through unchanged. Registration can only
        // override when the attribute is exactly the string "1".
        if (proposedState != SessionState.closedState() &&
            proposedState != SessionState.expiredState() &&
            proposedState != SessionState.fullState() &&
            registrationObj.getAttribute("reg_required") == "1") {

            // Only statuses 2 and 3 replace the state; any other value keeps the proposed state.
            when (registrationObj.getRegistrationStatus()) {
                2 -> {
                    return "session_state_registered"
                }
                3 -> {
                    return "session_state_waitlisted"
                }
                else -> {
                    return proposedState
                }
            }
        }

        return proposedState
    }
}
