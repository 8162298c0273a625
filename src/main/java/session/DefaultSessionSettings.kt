package session

/**
 * The type the app module binds the session defaults under; SessionDefaults is one.
 */
interface DefaultSessionSettings
