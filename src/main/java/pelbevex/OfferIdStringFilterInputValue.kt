/*
 * Inline value class carrying one offer id string as a ValueHolder.
 */
package pelbevex

import model2.ValueHolder

@JvmInline
value class OfferIdStringFilterInputValue(
    override val value: String
) : ValueHolder
