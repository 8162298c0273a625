package session

import app.util.AttributeHolder

interface SessionState : AttributeHolder<SessionState> {
    /**
     * Empty companion lets extension functions be declared on SessionState.Companion.
     */
    companion object
}
