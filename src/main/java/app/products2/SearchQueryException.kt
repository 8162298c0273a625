/*
 * Exception holding the failed query privately, with its message taken from the cause.
 */
package app.products2

class SearchQueryException(private val query: String?,
                           cause: Throwable?)
    : Exception(cause)
