/*
 * Shows a list of stateful ad offers inside a frame layout supplied by the base preview item view.
 * renderContent casts the untyped content to a list and hands it to bindAdOffers, which builds an
 * OfferViewCollection through a replaceable factory, fills it and attaches it to the layout. Card
 * and CTA taps pass from the collection to this view and then to offerInteractionListener.
 */
package offers.adapter

import analytics2.AdEventReporter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.caltano.feature.offers.ui.android.OfferView
import app.offers4.Offer
import app.offer.codec.StatefulOffer
import taxonomy.view.TaxonomyPreviewItemView

/**
 * Renders ad offers inside a container using an [OfferViewCollection].
 */
class AdOffersView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TaxonomyPreviewItemView<Any?>(context, attrs, defStyleAttr),
    OfferView.InteractionListener {

    private var container: FrameLayout? = null
    var offerInteractionListener: OfferView.InteractionListener? = null
    /**
     * Factory for the collection created on each bind; replace it to supply a different
     * OfferViewCollection, such as a subclass.
     */
    var produceOfferViewCollection: (Context) -> OfferViewCollection = { OfferViewCollection(it) }

    override fun renderContent(
        layout: FrameLayout,
        content: Any?,
        adLoggingDelegate: AdEventReporter
    ) {
        // the content is expected to be a list of stateful offers
        @Suppress("UNCHECKED_CAST")
        bindAdOffers(layout, content as List<StatefulOffer>?, adLoggingDelegate)
    }

    protected fun bindAdOffers(
        layout: FrameLayout,
        adContent: List<StatefulOffer>?,
        adLoggingDelegate: AdEventReporter
    ) {
        this.container = layout
        // Null content returns here with the layout stored but its visibility and children left
        // unchanged.
        adContent ?: return

        val offerViewCollection = produceOfferViewCollection(context)
        offerViewCollection.insertOffers(adContent)
        // if the ad content is empty, then we should hide the view
        layout.isVisible = adContent.isEmpty().not()
        // Registering this view routes collection taps on to offerInteractionListener.
        offerViewCollection.interactionListener = this
        layout.addView(offerViewCollection)
    }

    override fun onCardClicked(position: Int, offerId: String, offer: Offer?) {
        offerInteractionListener?.onCardClicked(position, offerId, offer)
    }

    override fun onCtaClicked(position: Int, offerId: String, offer: Offer?) {
        offerInteractionListener?.onCtaClicked(position, offerId, offer)
    }
}
