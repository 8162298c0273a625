/*
 * Creates an OfferUiActions backed by one full-width, content-height OfferSummaryWrapperView.
 * populateOffer binds an offer to it and routes taps on the card and on its call-to-action to the
 * given callbacks.
 */
package app.offerdetails

import offers.adapter.OfferUiActions
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.offer.codec.StatefulOffer
import app.coupon.OfferSummaryWrapperView
import app.offers4.Offer

fun createOfferSummaryWrapper(
  context: Context,
  onOfferClicked: (String, Offer) -> Unit,
  onCTAClicked: (Int, String, Offer) -> Unit
): OfferUiActions {
  return object : OfferUiActions {
    private val wrapper = OfferSummaryWrapperView(context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }

    override val view: View get() = wrapper

    override fun populateOffer(statefulOffer: StatefulOffer, isFavorite: Boolean) {
      // This cast always succeeds, because view returns the wrapper built above.
      val view = view as OfferSummaryWrapperView

      view.statefulOffer = statefulOffer
      // Handlers are replaced on every bind and use the offer the view passes back, so a reused
      // card reports its current offer.
      view.onClick = { clickedStatefulOffer ->
        onOfferClicked.invoke(clickedStatefulOffer.offer.id, clickedStatefulOffer.offer)
      }
      view.onCtaClick = { ctaStatefulOffer ->
        onCTAClicked.invoke(ctaStatefulOffer.stateId, ctaStatefulOffer.offer.id, ctaStatefulOffer.offer)
      }
    }
  }
}
