/*
 * Exception that holds its query string as a private property, so code that catches it cannot read
 * the query back.
 */
package app.store3

class QueryException(private val query: String) : Exception() {
}
