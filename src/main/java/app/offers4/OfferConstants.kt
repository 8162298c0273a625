/*
 * Adds fixed taxonomy ids and the offer type name as companion extension properties, plus function
 * forms that return the same values.
 */
package app.offers4

import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

val Taxonomy.Companion.BASE_TAXONOMY_ID: String
    get() = "Mobile/P+C"

val TaxonomyNode.Companion.OFFERS_ROOT_NODE_ID: String
    get() = "Mobile/P+C/Coupon/RootCategoryId"

val TaxonomyNode.Companion.TYPE_OFFER: String
    get() = "Coupon"

// The call forms that the offers presenters use.
fun TaxonomyNode.Companion.getOffersRootNodeId(): String = OFFERS_ROOT_NODE_ID

fun TaxonomyNode.Companion.getCouponTypeName(): String = TYPE_OFFER
