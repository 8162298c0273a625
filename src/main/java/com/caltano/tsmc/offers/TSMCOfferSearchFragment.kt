package com.caltano.tsmc.offers

import androidx.appcompat.app.AlertDialog
import dialogs.showTooManyRequestsDialog
import offers.adapter.OfferUiActions
import app.offerdetails.GuardedEventViewModel
import offerdetails.offerSummaryWrapper
import app.offer.decoration.OfferSearchFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import sysnify.com.luckyrelationshop.R

class TSMCOfferSearchFragment : OfferSearchFragment() {

    /**
     * Unsynchronised lazy, so read it only on the main thread. getString needs an attached
     * context.
     */
    override val adsSiteId: String? by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_site_id) }
    override val adsNetworkId: String? by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_network_id) }

    /**
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    private val args: OfferSearchFragmentArgs by lazy(LazyThreadSafetyMode.NONE) { OfferSearchFragmentArgs.fromBundle(requireArguments()) }
    val offersViewModel: GuardedEventViewModel by viewModel()

    private val argsId get() = args.initialQuery

    override fun onStart() {
        // Attach runs on every start and detach on every stop, so the view model stays bound only
        // while the fragment is started.
        offersViewModel.attach(argsId)
        super.onStart()
    }

    override fun onStop() {
        offersViewModel.detach()
        super.onStop()
    }

    override fun createAdapter(): OfferUiActions = offerSummaryWrapper(requireContext(), ::onOfferClicked, ::onCTAClicked)

    override fun navigateToOffer(offerId: String, categoryId: String?) {
        navigate(OfferSearchDirections.actionToOfferDetails(offerId, categoryId))
    }

    /**
     * The dialog is already shown when it is returned.
     */
    override fun showOfferDialog(): AlertDialog = requireContext().showTooManyRequestsDialog(screenName) {}.also {
        it.show()
    }
}
