/*
 * Wraps a View2 presenter and forwards every navigation and state request to it unchanged, with
 * one exception: claim-state requests. Those pass through once per instance and are then dropped,
 * which is tracked by the private requested flag. The class also serves as the PresenterViewModel
 * for the same presenter and reducer, and it takes its event stream from the base class.
 */
package app.offer.decoration

import app.core.OfferContract
import app.data.ShareableItem
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class OfferPresenterDelegate(
        collector: OfferContract.Reducer,
        private val presenter: OfferContract.View2
) : PresenterViewModel<OfferContract.Event, OfferContract.View2, OfferContract.Reducer>(
        collector, presenter
), OfferContract.View2 {

    var view: OfferContract.OfferDetailsModel? = null

    /**
     * Set by the first claim request. Nothing in this class resets it, and clear leaves it as it
     * is.
     */
    private var requested = false

    var enabled = false

    override fun showScannerOffer(offerId: String) {
        presenter.showScannerOffer(offerId)
    }

    override fun showOfferCategory(offerId: String, screenName: String) {
        presenter.showOfferCategory(offerId, screenName)
    }

    override fun showCategory(categoryId: String) {
        presenter.showCategory(categoryId)
    }

    override fun requestOfferState(offerId: String, requestedStateId: Int) {
        presenter.requestOfferState(offerId, requestedStateId)
    }

    // Only the first claim request is forwarded
    override fun requestClaimState(offerId: String, requestedStateId: Int) {
        // The flag is set only after the call is forwarded, so a second call with any offer id is
        // ignored.
        if (!requested) {
            presenter.requestClaimState(offerId, requestedStateId)
            requested = true
        }
    }

    override fun navigateTo(shareableItem: ShareableItem) {
        presenter.navigateTo(shareableItem)
    }

    /**
     * Events come from observeStates, which is inherited from PresenterViewModel.
     */
    override fun observe(): Observable<OfferContract.Event> = observeStates()

    public override fun clear() {
        // nothing
    }
}
