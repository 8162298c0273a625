package offers.adapter

import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavDirections
import app.di5.showGenericErrorDialog
import app.di5.showNoInternetDialog
import app.di5.showTooManyRequestsDialog
import app.offers4.Offer
import app.session4.BaseFragment

/**
 * The base of the offer list screens (claimed, redeemed, a category's and the search's offers): each offer row is a card
 * that [createOffersAdapter] builds, whose taps come back as [onOfferClicked] and whose call to action as [onCTAClicked];
 * an offer opens through [openOffer]; the list's errors show as dialogs.
 */
abstract class BaseOfferFragment : BaseFragment() {

    /** A tap on an offer's card. */
    open fun onOfferClicked(offerId: String, offer: Offer?) = Unit

    /** An offer's call to action (clip) in the given state. */
    open fun onOfferEvent(event: Int, offerId: String, offer: Offer?) = Unit

    fun onCTAClicked(stateId: Int, offerId: String, offer: Offer?) = onOfferEvent(stateId, offerId, offer)

    /** A new card for an offer row. */
    protected abstract fun createOffersAdapter(): OfferUiActions

    protected fun getHeaderBinding(): OfferUiActions = createOffersAdapter()

    /** Opens the offer's details. */
    protected abstract fun openOffer(offerId: String, categoryId: String?)

    fun showOfferDetails(offerId: String) = openOffer(offerId, null)

    /** The too-many-requests dialog, shown. */
    protected open fun showOfferDialog(): AlertDialog = requireContext().showTooManyRequestsDialog(screenName) {}

    fun createTooManyRequestsDialog(): AlertDialog = showOfferDialog()

    fun createOtherErrorDialog(): AlertDialog = requireContext().showGenericErrorDialog()

    fun createNetworkErrorDialog(): AlertDialog = requireContext().showNoInternetDialog()

    /** The call form of BaseFragment's NavDirections.navigateWithPreviousScreen() that the offers screens use (its own JVM name: the two compile to one signature). */
    @JvmName("navigateWithPreviousScreenTo")
    protected fun navigateWithPreviousScreen(directions: NavDirections) = navigate(directions)
}
