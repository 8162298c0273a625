/*
 * Adds fixed taxonomy and node ids as extension properties on the Taxonomy and TaxonomyNode
 * companions. Each property has a getter function that returns the same constant.
 */
package model2

import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

val Taxonomy.Companion.BASE_TAXONOMY_ID : String get() = "Mobile/P+C"
val TaxonomyNode.Companion.BASE_MERCHANDIZED_NODE_ID : String get() = "RootCategoryId"

val TaxonomyNode.Companion.PRODUCT_ROOT_NODE_ID : String get() = "Product/RootCategoryId"
val TaxonomyNode.Companion.TYPE_PRODUCT : String get() = "Product"

fun Taxonomy.Companion.getBaseTaxonomyId(): String = BASE_TAXONOMY_ID
fun TaxonomyNode.Companion.getRootCategoryId(): String = BASE_MERCHANDIZED_NODE_ID
fun TaxonomyNode.Companion.getProductRootNodeId(): String = PRODUCT_ROOT_NODE_ID
fun TaxonomyNode.Companion.getProductTypeName(): String = TYPE_PRODUCT

/**
 * A null template counts as an item list. Otherwise the comparison is exact, so "ItemList" does
 * not match.
 */
fun TaxonomyNode.Companion.isItemListTemplate(template : String?)= template==null || template=="itemList"
