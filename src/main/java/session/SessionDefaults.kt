package session

interface SessionDefaults : Decorator {
    /**
     * This empty companion is what defaultSession extends as SessionDefaults.Companion.
     */
    companion object
}
