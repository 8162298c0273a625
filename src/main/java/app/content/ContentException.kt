/*
 * Base exception for content errors, with an optional cause.
 */
package app.content

open class ContentException(message: String, cause: Throwable? = null) : Exception(message, cause)
