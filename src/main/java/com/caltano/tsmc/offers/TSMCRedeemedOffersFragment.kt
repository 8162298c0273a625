/*
 * Lists redeemed offers with no content binding and no loading view of its own. An empty list
 * navigates straight to the category details screen instead of showing an empty state, and tapping
 * an offer opens its details.
 */
package com.caltano.tsmc.offers

import androidx.appcompat.app.AlertDialog
import app.di5.showTooManyRequestsDialog
import offers.adapter.OfferUiActions
import app.offerdetails.createOfferSummaryWrapper
import offerbinding.RedeemedOffersBinding

class TSMCRedeemedOffersFragment : RedeemedOffersFragment() {

    override fun bindContent(binding: RedeemedOffersBinding) {}

    override fun showLoadingState() {}

    override fun showEmptyState() {
        navigate(ClaimedOffersDirections.actionToCategoryDetails())
    }

    override fun createOffersAdapter(): OfferUiActions = createOfferSummaryWrapper(requireContext(), ::onOfferClicked, ::onCTAClicked)

    override fun openOffer(offerId: String, categoryId: String?) {
        navigate(ClaimedOffersDirections.actionToOfferDetails(offerId, categoryId))
    }

    /**
     * Unlike the category details screen, this override calls show on the dialog before returning
     * it.
     */
    override fun showOfferDialog(): AlertDialog = requireContext().showTooManyRequestsDialog(screenName) {}.also {
        it.show()
    }
}
