package pricestate

import listitems.DATA_STATE_ERROR
import listitems.DATA_STATE_LOADED
import offers.model.Offer

/** The price's load states under the names the shopping list's price rows read them by: listitems' data states. */
fun Offer.Companion.getLoadedState(): Int = DATA_STATE_LOADED

fun Offer.Companion.getErrorState(): Int = DATA_STATE_ERROR
