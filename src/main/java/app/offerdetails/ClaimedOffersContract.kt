/*
 * Defines the claimed-offers contract: an interactor for wallet sync events, claimed-offer fetches
 * and taxonomy saving, events carrying a loading state with optional data, and a factory that
 * builds the presenter.
 */
package app.offerdetails

import app.offer.codec.StatefulOffer
import app.data.SyncEvent
import io.reactivex.Observable
import app.offers4.Offer
import app.rewards.RewardWallet
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.core2.LoadingState
import taxonomy.TaxonomyNode

interface ClaimedOffersContract {
  interface ClaimedOffersInteractor : SessionInteractor {
    fun observeWalletState(): Observable<SyncEvent>
    fun fetchClaimedOffers(userId: String, clientId: String, websiteId: String?, applicationId: String?): Observable<Offer>
    fun saveTaxonomyNode(userId: String, clientId: String, taxonomyNode: TaxonomyNode)
  }

  data class ClaimedOffersEvent internal constructor(
    override val loadingState: Int,
    val loyaltyData: RewardWallet? = null,
    val claimedOffers: List<StatefulOffer>? = null,
    val isUserLoggedIn: Boolean = false
  ) : LoadingState {
    /**
     * Computed once at construction; because loyaltyData is a val, this gives the same result as a
     * getter. Events built by fromOffers always have it false.
     */
    val hasLoyaltyData: Boolean = loyaltyData != null
    val hasClaimedOffers: Boolean
      get() = claimedOffers != null

    override fun toString(): String =
      "Event(loadingState=" + loadingState + ", loyaltyData=" + loyaltyData + ", claimedOffers=" +
        claimedOffers + ", userLoggedIn=" + isUserLoggedIn + ")"

    companion object {
      /**
       * Builds an event with loading state 0, no wallet data and isUserLoggedIn false, so
       * hasClaimedOffers is true even when the list is empty.
       */
      fun fromOffers(offers: List<StatefulOffer>) = ClaimedOffersEvent(
        0,
        claimedOffers = offers
      )
    }
  }

  interface ClaimedOffersPresenter: ResettableSource<ClaimedOffersEvent>

  companion object PresenterFactory {
    fun createPresenter(interactor: ClaimedOffersInteractor): ClaimedOffersPresenter =
      ClaimedOffersPresenterImpl(interactor)
  }
}
