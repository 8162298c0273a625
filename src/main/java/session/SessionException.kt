/*
 * Base session exception with a required message and a nullable cause.
 */
package session

open class SessionException(message: String, cause: Throwable?) : Exception(message, cause)
