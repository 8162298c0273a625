/*
 * Displays stateful offers as items of an AdCollectionView and acts as its own adapter helper.
 * insertOffers replaces the whole list and stores the display mode, while updateOffer swaps in one
 * offer by id; both go through update. handleBind binds each OfferView with the stored mode and
 * the state taken from its offer, calls onBind, and makes this collection the view's listener,
 * which forwards taps to interactionListener.
 */
package offers.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltano.feature.offers.ui.android.OfferView
import com.caltano.framework.ads.ui.android.AdCollectionView
import com.caltano.framework.ads.ui.android.StableIdProvider
import app.offers4.Offer
import app.offer.codec.StatefulOffer

open class OfferViewCollection(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdCollectionView(context, attrs, defStyleAttr), OfferView.InteractionListener,
    AdCollectionView.AdapterHelper {

    /**
     * Listener for when the card is clicked or when a user taps the CTA
     */
    var interactionListener: OfferView.InteractionListener? = null
    /**
     * Optional hook run after each item is bound, receiving the OfferView and its offer; it runs
     * before the view's listener is set.
     */
    var onBind: ((view: View, offer: StatefulOffer) -> Unit)? = null
    /**
     * Display mode used by handleBind for every item; insertOffers overwrites it, and its default
     * argument reuses the current value.
     */
    internal var displayMode = 1

    init {
        // Makes this object the collection's adapter helper, whose overrides below create, type
        // and bind the items.
        adapterHelper = this
        setItemSpacing(context.resources.getDimensionPixelSize(R.dimen.swiftly_ads_grid_item_spacing))
    }

    internal fun insertOffers(
        offers: List<StatefulOffer>,
        displayMode: Int = this.displayMode,
        title: String? = null,
        subtitle: String? = null
    ) {
        // The mode is stored before update so any item bound afterwards uses the new value.
        this.displayMode = displayMode
        update(
            dataUpdate = offers.map { IdentifiableOffer(it) },
            titleUpdate = title,
            subtitleUpdate = subtitle,
            itemSpacingUpdate = resources.getDimensionPixelSize(R.dimen.swiftly_ads_grid_offer_spacing)
        )
    }

    internal fun updateOffer(offer: StatefulOffer) {
        // Rebuilds the list from the current elements, keeping only IdentifiableOffer entries and
        // passing no title or subtitle.
        update(
            dataUpdate = elements
                .filterIsInstance<IdentifiableOffer>()
                .map {
                    // Entries are matched by offer id, so the changed offer takes the old entry's
                    // place; an id not in the list changes nothing, and every entry sharing the id
                    // is replaced.
                    if (it.statefulOffer.offer.id == offer.offer.id) {
                        IdentifiableOffer(offer)
                    } else {
                        it
                    }
                }
        )
    }

    override fun handleBind(
        holder: RecyclerView.ViewHolder,
        position: Int,
        elements: List<StableIdProvider>
    ): Boolean {
        // The cast holds because createView always wraps an OfferView.
        val offerView: OfferView = holder.itemView as OfferView
        (elements[position] as IdentifiableOffer).statefulOffer.let { offer ->
            offerView.bind(
                offer = offer.offer,
                mode = displayMode,
                state = offer.offerToDisplayMode()
            )
            onBind?.invoke(offerView, offer)
            offerView.interactionListener = this
        }
        return true
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder) {}

    override fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: OfferView = OfferView(parent.context)
        return OfferCollectionItemViewHolder(view)
    }

    override fun getViewType(position: Int, elements: List<StableIdProvider>): Int? {
        // Every position gets the same view type, the class hash code, so all items share one pool
        // of OfferView holders.
        return OfferViewCollection::class.hashCode()
    }

    override fun onCardClicked(position: Int, offerId: String, offer: Offer?) {
        interactionListener?.onCardClicked(position, offerId, offer)
    }

    override fun onCtaClicked(position: Int, offerId: String, offer: Offer?) {
        interactionListener?.onCtaClicked(position, offerId, offer)
    }

    inner class OfferCollectionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    @JvmInline
    value class IdentifiableOffer(val statefulOffer: StatefulOffer) : StableIdProvider {

        /**
         * The offer id's hash widened to Long; equal ids always give equal stable ids, and
         * different ids with the same hash collide.
         */
        override val stableId: Long
            get() = statefulOffer.offer.id.hashCode().toLong()
    }
}
