/*
 * Shows claimed offers with the lifetime-savings section and the category selector hidden as soon
 * as the binding exists, and sends retry and offer taps to other screens through
 * navigateWithPreviousScreen. The offers view model is resumed in onStart and cleared in onStop,
 * so its work runs only while the screen is started.
 */
package com.caltano.tsmc.offers

import androidx.appcompat.app.AlertDialog
import app.di5.showTooManyRequestsDialog
import extensions.hide
import offers.adapter.OfferUiActions
import app.offerdetails.createOfferSummaryWrapper
import offerscreen.ClaimedOffersBinding

class TSMCClaimedOffersFragment : ClaimedOffersFragment() {

    override val isClippedCountVisible = true

    override fun onBindingCreated(binding: ClaimedOffersBinding) {
        // hide the lifetime savings
        binding.savingsSection.root.hide()

        // hide the category selector
        binding.flipper.hide()
    }

    override fun onRetryRequested() {
        navigateWithPreviousScreen(
            OfferDetailsDirections.actionToCategoryDetails()
        )
    }

    /**
     * The view model is resumed before the base class's onStart runs.
     */
    override fun onStart() {
        offersViewModel.onResume()
        super.onStart()
    }

    /**
     * The view model is cleared before the base class's onStop runs.
     */
    override fun onStop() {
        offersViewModel.clear()
        super.onStop()
    }

    override fun createOffersAdapter(): OfferUiActions = createOfferSummaryWrapper(
        requireContext(),
        ::onOfferClicked,
        ::onCTAClicked,
    )

    override fun openOffer(offerId: String, categoryId: String?) {
        navigateWithPreviousScreen(
            OfferDetailsDirections.actionToOfferDetails(offerId, categoryId)
        )
    }

    /**
     * The dialog gets an empty callback and is shown at once, and is then returned so the caller
     * holds the shown instance.
     */
    override fun showOfferDialog(): AlertDialog =
        requireContext().showTooManyRequestsDialog(screenName) { }
            .also { it.show() }
}
