/*
 * Wraps an OfferUiActions view as a RecyclerView item and binds an offer through populateOffer
 * without animation.
 */
package offers.adapter

import androidx.recyclerview.widget.RecyclerView
import app.offer.codec.StatefulOffer

internal class OffersActionViewHolder(internal val uiActions: OfferUiActions) : RecyclerView.ViewHolder(uiActions.view) {

    fun bindOffer(offer: StatefulOffer) {
        uiActions.populateOffer(offer)
    }
}
