/*
 * Open exception type whose message and cause may both be null.
 */
package session

open class PersistenceException(message: String?, cause: Throwable?) : Exception(message, cause)
