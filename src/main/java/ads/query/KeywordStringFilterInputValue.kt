/*
 * Inline ValueHolder wrapper for the keyword, written as search:{keyword:"…"}.
 */
package ads.query

import model2.ValueHolder

@JvmInline
value class KeywordStringFilterInputValue(override val value: String) : ValueHolder
