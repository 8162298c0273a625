package com.caltano.tsmc.offers

import androidx.appcompat.app.AlertDialog
import dialogs.showTooManyRequestsDialog
import offers.adapter.OfferUiActions
import offerdetails.offerSummaryWrapper
import redeemedbinding.RedeemedOffersBinding

class TSMCRedeemedOffersFragment : RedeemedOffersFragment() {

    /**
     * Left empty so that no extra content is bound.
     */
    override fun bindContent(binding: RedeemedOffersBinding) {}

    override fun showLoadingState() {}

    /**
     * An empty list leads to category details instead of an empty view.
     */
    override fun showEmptyState() {
        navigate(ClaimedOffersDirections.actionToCategoryDetails())
    }

    override fun createAdapter(): OfferUiActions = offerSummaryWrapper(requireContext(), ::onOfferClicked, ::onCTAClicked)

    override fun navigateToOffer(offerId: String, categoryId: String?) {
        navigate(ClaimedOffersDirections.actionToOfferDetails(offerId, categoryId))
    }

    /**
     * The dialog is shown before it is returned.
     */
    override fun showOfferDialog(): AlertDialog = requireContext().showTooManyRequestsDialog(screenName) {}.also {
        it.show()
    }
}
