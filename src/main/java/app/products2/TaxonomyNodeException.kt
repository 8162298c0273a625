/*
 * Exception holding the failing taxonomy node id privately and wrapping a cause.
 */
package app.products2

class TaxonomyNodeException(private val taxonomyNodeId: String,
                            cause: Throwable?)
    : Exception(cause)
