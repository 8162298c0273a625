package session

/**
 * A session as the ads module hands it out; the session defaults are one.
 */
interface Session
