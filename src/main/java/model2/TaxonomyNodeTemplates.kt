package model2

import taxonomy.TaxonomyNode
import taxonomy.isItemListTemplate

/**
 * An item list (or a null template) lists the products of the node's child nodes too.
 */
fun TaxonomyNode.Companion.requiresChildNodes(template: String?) = isItemListTemplate(template)
