package core.platform.sessions

/**
 * A session's state, named by the key of its string resource.
 */
class SessionState {
    companion object {
        fun closedState() = "session_state_closed"

        fun expiredState() = "session_state_expired"

        fun fullState() = "session_state_full"
    }
}
