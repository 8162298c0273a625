/*
 * Holds an OfferViewCollection as a RecyclerView item and refills it with offers and a display
 * mode on each bind.
 */
package offers.adapter

import androidx.recyclerview.widget.RecyclerView
import app.offer.codec.StatefulOffer

class OfferCollectionHolder(collectionView: OfferViewCollection) : RecyclerView.ViewHolder(collectionView) {

    fun bindOffers(offers: List<StatefulOffer>, displayMode: Int) {
        (itemView as OfferViewCollection).insertOffers(offers, displayMode)
    }
}
