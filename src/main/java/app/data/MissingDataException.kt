/*
 * Store error raised when a requested key holds no data.
 */
package app.data

open class MissingDataException(message: String, cause: Throwable? = null) : StoreException(message, cause)
