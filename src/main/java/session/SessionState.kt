package session

import app.util.AttributeHolder

interface SessionState : AttributeHolder<SessionState> {
    /**
     * A kind of session; identity.sessionCode gives the sync type of the sign-in that starts it.
     */
    interface StateHolder

    /**
     * Extension functions may also be declared on SessionState.Companion.
     */
    companion object {
        /** The ordinary signed-in session. */
        val DEFAULT: StateHolder = object : StateHolder {}
    }
}
