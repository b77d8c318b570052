package core.platform.sessions

import com.selbero.azimov.model.Event
import java.util.Date

class SessionStateProvider {
    /**
     * Expired once the session has ended, else the state its data gives (the "session_state"
     * attribute), if any.
     */
    fun getState(sessionId: Long): String? {
        val session = Event(sessionId)
        return if (session.endTime?.before(Date()) == true) SessionState.expiredState() else session.getAttribute("session_state")
    }
}
