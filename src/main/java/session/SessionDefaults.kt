/*
 * Joins Decorator, DefaultSessionSettings and Session; its empty companion object is the receiver
 * for defaultSession.
 */
package session

interface SessionDefaults : Decorator, DefaultSessionSettings, Session {
    companion object
}
