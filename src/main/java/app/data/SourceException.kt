/*
 * Open exception for source errors; message and cause must be passed but may be null.
 */
package app.data

open class SourceException(message: String?, cause: Throwable?) : Exception(message, cause)
