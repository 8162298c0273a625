/*
 * Shows the offers in one category, with the parent and category ids read lazily from string
 * resources on first use. Tapping an offer navigates through
 * OffersCategoryDetailsFragmentDirections.create with the offer id and the optional category id.
 */
package com.caltano.tsmc.offers

import androidx.appcompat.app.AlertDialog
import app.di5.showTooManyRequestsDialog
import offers.adapter.OfferUiActions
import app.offerdetails.createOfferSummaryWrapper
import sysnify.com.luckyrelationshop.R

class TSMCOffersCategoryDetailsFragment : OfferCategoryDetailsBaseFragment() {

    private val isCollapsible = true
    override val parentCategoryId: String by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_site_id) }
    override val categoryId: String by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_network_id) }

    override fun createOffersAdapter(): OfferUiActions = createOfferSummaryWrapper(requireContext(), ::onOfferClicked, ::onCTAClicked)

    override fun openOffer(offerId: String, categoryId: String?) {
        navigate(OffersCategoryDetailsFragmentDirections.create(offerId, categoryId))
    }

    /**
     * Returns the dialog from showTooManyRequestsDialog with a no-op callback and does not call
     * show on it here.
     */
    override fun showOfferDialog(): AlertDialog = requireContext().showTooManyRequestsDialog(screenName) {}
}
