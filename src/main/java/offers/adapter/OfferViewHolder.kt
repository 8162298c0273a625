/*
 * Binds one stateful offer to a full OfferView row with a spotlight position that defaults to 1
 * and the display mode derived from the offer's state, then sets the listener for its taps.
 */
package offers.adapter

import androidx.recyclerview.widget.RecyclerView
import com.caltano.feature.offers.ui.android.OfferView
import app.offer.codec.StatefulOffer

internal class OfferViewHolder(offerView: OfferView) : RecyclerView.ViewHolder(offerView) {

    internal fun bindOffer(
        offer: StatefulOffer,
        interactionListener: OfferView.InteractionListener,
        spotlightPosition: Int = 1
    ) {
        (itemView as OfferView).run {
            bind(offer.offer, spotlightPosition, offer.offerToDisplayMode())
            this.interactionListener = interactionListener
        }
    }
}
