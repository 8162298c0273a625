package statuscodes

import listitems.DATA_STATE_ERROR
import listitems.DATA_STATE_LOADED
import listitems.DATA_STATE_LOADING
import offers.model.Offer
import pricestatus.PriceStatus

/** The price is known: a list item's product loaded. */
val PriceStatus.available: Int get() = Offer.DATA_STATE_LOADED

/** The price could not be had. */
val PriceStatus.failed: Int get() = Offer.DATA_STATE_ERROR

/** The price is on its way. */
val PriceStatus.loading: Int get() = Offer.DATA_STATE_LOADING
