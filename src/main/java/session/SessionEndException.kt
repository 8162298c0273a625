/*
 * Subtype of SessionException with a required message and a cause defaulting to null.
 */
package session

open class SessionEndException(message: String, cause: Throwable? = null) : SessionException(message, cause)
