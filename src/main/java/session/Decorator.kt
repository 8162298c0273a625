package session

/**
 * Marks settings objects whose members decorate a session's defaults.
 */
interface Decorator
