/*
 * Inline ValueHolder wrapper for one taxonomy node id, written as a categories entry.
 */
package ads.query

import model2.ValueHolder

@JvmInline
value class ProductCategoryStringFilterInputValue(override val value: String) : ValueHolder
