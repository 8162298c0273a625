/*
 * Store error for failed writes; cause defaults to null.
 */
package app.data

open class WriteException(message: String, cause: Throwable? = null) : StoreException(message, cause)
