package session

interface SessionDefaults : Decorator, DefaultSessionSettings {
    /**
     * This empty companion is what defaultSession extends as SessionDefaults.Companion.
     */
    companion object
}
