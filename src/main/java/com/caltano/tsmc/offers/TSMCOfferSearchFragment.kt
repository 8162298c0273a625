/*
 * Runs the offer search screen on top of OfferSearchFragment, reading the ad site and network ids
 * from string resources and opening offer details through OfferSearchDirections. Each start runs a
 * search for the initial query from the navigation arguments, and each stop clears the view model,
 * so coming back to the screen repeats the search.
 */
package com.caltano.tsmc.offers

import androidx.appcompat.app.AlertDialog
import app.di5.showTooManyRequestsDialog
import offers.adapter.OfferUiActions
import app.offerdetails.createOfferSummaryWrapper
import app.offer.decoration.OfferSearchFragment
import java.util.UUID
import sysnify.com.luckyrelationshop.R

class TSMCOfferSearchFragment : OfferSearchFragment() {

    override val adsSiteId: String by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_site_id) }
    override val adsNetworkId: String by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_network_id) }

    /**
     * Parsed on first access. requireArguments throws if the fragment was opened without
     * arguments.
     */
    private val args: TSMCOfferSearchFragmentArgs by lazy(LazyThreadSafetyMode.NONE) { TSMCOfferSearchFragmentArgs.fromBundle(requireArguments()) }
    /** The search's view model: the initial query is its search (app.core.OfferSearchView.search), each start a new request. */
    val offersViewModel get() = viewModel

    private val argsId get() = args.initialQuery

    override fun onStart() {
        // A null initial query is searched as an empty string. The search is issued before
        // super.onStart.
        offersViewModel.search(argsId.orEmpty(), UUID.randomUUID().toString(), screenName)
        super.onStart()
    }

    override fun onStop() {
        offersViewModel.clear()
        super.onStop()
    }

    override fun createOffersAdapter(): OfferUiActions = createOfferSummaryWrapper(requireContext(), ::onOfferClicked, ::onCTAClicked)

    override fun openOffer(offerId: String, categoryId: String?) {
        navigate(OfferSearchDirections.actionToOfferDetails(offerId, categoryId))
    }

    override fun showOfferDialog(): AlertDialog = requireContext().showTooManyRequestsDialog(screenName) {}.also {
        it.show()
    }
}
