/*
 * Builds an in-memory catch-all taxonomy node with id "*", slug "itemList", no ads, children or
 * ancestors, and the coupon type name. The Context variant takes its display name from a string
 * resource.
 */
package app.offerdetails

import android.content.Context
import app.image.ImageElement
import app.offers4.getCouponTypeName
import sysnify.com.luckyrelationshop.R
import taxonomy.TaxonomyNode

fun Context.getDefaultTaxonomyNode(): TaxonomyNode {
  return createTaxonomyNode(getString(R.string.swiftly_offers_default_taxonomy_node_display_name))
}

fun createTaxonomyNode(displayName: String): TaxonomyNode {
  return object : TaxonomyNode {
    override val ads: List<ImageElement> = emptyList()
    override val childIds: List<String> = emptyList()
    override val ancestorIds: List<String> = emptyList()
    override val id: String = "*"
    override val name: String = displayName
    override val type: String = TaxonomyNode.getCouponTypeName()
    override val slug: String = "itemList"
  }
}
