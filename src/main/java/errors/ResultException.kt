/*
 * Sealed base for result errors, with a cause that defaults to null.
 */
package errors

sealed class ResultException(cause: Throwable? = null) : Exception(cause)
