/*
 * Wraps one offer id string as a ValueHolder for match sections.
 */
package pelbevex

import model2.ValueHolder

internal fun ValueHolder.ValueHolderRegistry.offerIdFilter(offerId: String): ValueHolder =
    OfferIdStringFilterInputValue(offerId)
