/*
 * Source of a filter request whose filters default to its fieldFacets.
 */
package app.products2

import model2.AdSlot

interface ProductFilterSource {
    val userId: String
    val chainId: String
    val identifier: String
    val fieldFacets: List<AdSlot>
    val filters: List<AdSlot> get() = fieldFacets
}
