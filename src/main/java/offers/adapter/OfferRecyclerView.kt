/*
 * Extension helpers for a RecyclerView of offers: one sets caching and an item animator, and the
 * other two update a single visible item in place after an offer's state changes.
 */
package offers.adapter

import androidx.recyclerview.widget.RecyclerView
import animation.OfferItemAnimator
import com.caltano.feature.offers.ui.android.OfferView
import app.offer.codec.StatefulOffer

fun RecyclerView.setupRecyclerView() {
    setItemViewCacheSize(16)
    itemAnimator = OfferItemAnimator().apply {
        // All four durations use the platform short animation time, so add, remove, move and
        // change animations run equally long.
        context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong().let {
            addDuration = it
            removeDuration = it
            moveDuration = it
            changeDuration = it
        }
    }
}

/**
 * Updates the offer view at [position] with the state of [offer].
 */
internal fun RecyclerView.updateOfferViewState(position: Int, offer: StatefulOffer) {
    // A position with no bound view holder, such as one scrolled off screen, is skipped silently.
    findViewHolderForAdapterPosition(position)?.let { viewHolder ->
        when (viewHolder) {
            is OfferViewHolder -> {
                (viewHolder.itemView as? OfferView)?.applyValues(
                    mode = offer.offerToDisplayMode()
                )
            }
            is OffersActionViewHolder -> {
                viewHolder.uiActions.populateOffer(offer)
            }
            else -> IllegalStateException("Cannot update offer state for view type: ${viewHolder.itemViewType}")
        }
    }
}

/**
 * Only an OfferCollectionHolder is updated; inside it, the offer with the matching id is replaced.
 */
internal fun RecyclerView.updateCollectionOffer(position: Int, offer: StatefulOffer) {
    (findViewHolderForAdapterPosition(position) as? OfferCollectionHolder)?.run {
        (itemView as? OfferViewCollection)?.updateOffer(offer)
    }
}
