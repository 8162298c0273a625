package listitems

import offers.model.Offer

/** The loading state of a list item whose product has not been looked up. */
fun Offer.Companion.getUnknownState(): Int = DATA_STATE_UNKNOWN
