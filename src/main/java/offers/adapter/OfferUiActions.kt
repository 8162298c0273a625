/*
 * Contract for a view wrapper that shows one stateful offer.
 */
package offers.adapter

import android.view.View
import app.offer.codec.StatefulOffer

interface OfferUiActions {
    val view: View
    fun populateOffer(offer: StatefulOffer, animate: Boolean = false)
}
