/*
 * Tagged entity with codes, shaped like TaggedOffer but declared as a separate type.
 */
package promo.catalog

interface TaggedProduct : TaggedEntity {
    val codes: List<String>
}
