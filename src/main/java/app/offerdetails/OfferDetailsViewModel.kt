/*
 * ViewModel adapter for a ClaimedOffersPresenter. It subscribes once at construction and copies
 * event fields into Compose state. observe, clear and onResume are forwarded unchanged.
 */
package app.offerdetails

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.offer.codec.StatefulOffer
import app.offerdetails.ClaimedOffersContract.ClaimedOffersEvent
import app.offerdetails.ClaimedOffersContract.ClaimedOffersPresenter
import app.rewards.RewardWallet
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

class OfferDetailsViewModel(private val presenter: ClaimedOffersPresenter) : ViewModel(),
    ClaimedOffersPresenter {

    private val offerState =
        mutableStateOf<RewardWallet?>(null)
    private val scanEnabledState = mutableStateOf(false)
    private val itemsState = mutableStateOf(emptyList<StatefulOffer>())
    private val disposables = CompositeDisposable()

    init {
        presenter.observe()
            .subscribe { applyEvent(it) }
            .addTo(disposables)
    }

    /**
     * Each state is updated only when its flag is set, so the others keep their previous values.
     * checkNotNull throws IllegalStateException if a flag is true but its data is null.
     */
    private fun applyEvent(event: ClaimedOffersEvent) {

        if (event.hasLoyaltyData) {

            // Bind data
            offerState.value = checkNotNull(event.loyaltyData)
        }

        // The assigned value is always true. Once a logged-in event arrives, scanEnabledState
        // never returns to false here.
        if (event.isUserLoggedIn) {
            scanEnabledState.value = event.isUserLoggedIn
        }
        if (event.hasClaimedOffers) {

            // Bind data
            itemsState.value = checkNotNull(event.claimedOffers)
        }
    }


    /**
     * Disposing ends the init subscription, but the presenter is not cleared here.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    override fun observe(): Observable<ClaimedOffersEvent> {
        return presenter.observe()
    }

    override fun clear() {
        return presenter.clear()
    }

    override fun onResume() {
        presenter.onResume()
    }
}
