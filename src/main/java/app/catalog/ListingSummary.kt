/*
 * Describes a listing by name, id, allowed types and product graph.
 */
package app.catalog

interface ListingSummary {

    val displayName: String
    val id: String

    val allowedTypes: List<String>

    /**
     * list of [ProductDetails]
     */
    val graph: List<ProductDetails>
}
