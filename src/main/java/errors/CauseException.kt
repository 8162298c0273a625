/*
 * Result error that keeps an underlying throwable as its cause.
 */
package errors

class CauseException(cause: Throwable) : ResultException(cause)
