/*
 * Inline ValueHolder wrapper for one product id, written as a {plu:"…"} entry.
 */
package ads.query

import model2.ValueHolder

@JvmInline
value class ProductIdStringFilterInputValue(override val value: String) : ValueHolder
