/*
 * Tagged entity with a list of codes; it has the same shape as TaggedProduct.
 */
package promo.catalog

interface TaggedOffer : TaggedEntity {
    val codes: List<String>
}
