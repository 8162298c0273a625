/*
 * Inline ValueHolder wrapper for the mix-and-match id in the match filter.
 */
package ads.query

import model2.ValueHolder

@JvmInline
value class MixAndMatchStringFilerInputValue(override val value: String) : ValueHolder
