package app.network

import okhttp3.Request

/**
 * As a fun interface, a lambda can serve as a filter.
 */
fun interface RequestFilter {
    /**
     * Tests whether [request] matches this filter.
     */
    fun matches(request: Request): Boolean
}
