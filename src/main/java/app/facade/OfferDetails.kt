/*
 * Defines the offer detail screen's contract: the event type that carries its state, the view and
 * interactor roles, the merge strategy for events, and a module that builds the presenter and
 * collector. Each event wraps a product detail event and forwards that interface to it, adding a
 * loading state, an optional offer list and optional claim updates. Factory methods produce the
 * common states, which a collector merges into one running state. The module ties the collector to
 * a product detail reducer supplied by the caller.
 */
package app.facade

import app.core2.ListUpdate
import app.core2.MergeStrategy
import app.data.CachingStrategy
import app.data.SyncEvent
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.product2.ChangeRepository
import app.productdetail.ProductDetailContract.ProductDetailEvent
import app.productdetail.ProductDetailContract.ProductDetailReducer
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import app.sponsored.ProductPage
import io.reactivex.Observable
import io.reactivex.Single
import model2.HeroAdSet
import model2.ScaledEligibility

interface OfferDetails {

  /**
   * Every ProductDetailEvent member except loadingState is answered by productDetailEvent, so the
   * wrapper reads as that event plus three extra fields; equality and hashing cover all four
   * constructor values.
   */
  class OfferDetailsEvent(
      override val loadingState: Int = 0,
      val offers: List<StatefulOffer>? = null,
      val offerClaimState: ListUpdate<Pair<String, Int>>? = null,
      val productDetailEvent: ProductDetailEvent = ProductDetailEvent.loading
  ) : ProductDetailEvent by productDetailEvent {

    /**
     * True for any non-null update, including one whose list is empty.
     */
    val hasOfferClaimState: Boolean
      get() {
        return offerClaimState != null
      }

    /**
     * False for both a null list and an empty list.
     */
    val hasOffers: Boolean
      get() = offers?.isNotEmpty() == true

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OfferDetailsEvent) return false

      if (loadingState != other.loadingState) return false
      if (offers != other.offers) return false
      if (offerClaimState != other.offerClaimState) return false
      if (productDetailEvent != other.productDetailEvent) return false

      return true
    }

    /**
     * Uses the usual 31-multiplier fold; with loadingState 2, both nullable fields null and an
     * inner hash h, the result is ((2*31+0)*31+0)*31+h, that is 59582+h.
     */
    override fun hashCode(): Int {
      var result = loadingState
      result = 31 * result + (offers?.hashCode() ?: 0)
      result = 31 * result + (offerClaimState?.hashCode() ?: 0)
      result = 31 * result + productDetailEvent.hashCode()
      return result
    }

    override fun toString(): String {
      return "Event(loadingState=$loadingState, offers=$offers, offerClaimState=$offerClaimState, productDetailEvent=$productDetailEvent)"
    }

    /**
     * Each builder sets only the fields it names and leaves the rest at the constructor defaults,
     * so in a merge its null offers keep whatever offers the existing event held.
     */
    companion object OfferDetailsEventFactory {
      fun initialState(): OfferDetailsEvent {
        return OfferDetailsEvent(productDetailEvent = ProductDetailEvent.dismissError)
      }

      fun loadingSpinner(): OfferDetailsEvent {
        return OfferDetailsEvent(loadingState = 2)
      }

      fun refreshingState(): OfferDetailsEvent {
        return OfferDetailsEvent(productDetailEvent = ProductDetailEvent.stale)
      }

      fun failedState(): OfferDetailsEvent {
        return OfferDetailsEvent(
            loadingState = -1,
            productDetailEvent = ProductDetailEvent.loaded
        )
      }

      fun withError(
          title: String,
          message: String
      ): OfferDetailsEvent {
        return OfferDetailsEvent(
            loadingState = -1,
            productDetailEvent = ProductDetailEvent.loadError(title = title, message = message)
        )
      }

      /**
       * A null storeNumber stays null rather than becoming text, and the share call to action is
       * always turned off for these product details.
       */
      fun withProductDetails(
          productDetailResult: HeroAdSet,
          offers: List<StatefulOffer>,
          storeNumber: Int?,
          eligibilityDetails: List<ScaledEligibility>
      ): OfferDetailsEvent {
        val ev = ProductDetailEvent.loaded(
            storeNumber = storeNumber?.toString(),
            shouldShowShareCta = false,
            productResult = productDetailResult,
            eligibilityDetails = eligibilityDetails
        )
        return OfferDetailsEvent(
            loadingState = -1,
            offers = offers,
            productDetailEvent = ev
        )
      }

      fun unavailableState(): OfferDetailsEvent {
        return OfferDetailsEvent(
            loadingState = -1,
            productDetailEvent = ProductDetailEvent.loadOfflineError
        )
      }

      /**
       * Carries a single (offerId, offerState) pair without asking for earlier entries to be
       * cleared; the collector merges these lists with allowDuplicates set to true.
       */
      fun withOfferClaim(offerId: String, offerState: Int): OfferDetailsEvent {
        return OfferDetailsEvent(
            offerClaimState = ListUpdate(
                clearListFirst = false,
                list = listOf(offerId to offerState)
            )
        )
      }
    }
  }

  /**
   * A refreshable source of offer detail events that can also be told to open product or offer
   * details, report a claimed coupon and hide its loading indicator.
   */
  interface OfferDetailsView :
      RefreshableSource<OfferDetailsEvent> {
    fun showProductDetails(
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        productId: String,
        mixAndMatchId: String?,
        screenName: String
    )

    fun showOfferDetails(
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        productId: String,
        mixAndMatchId: String?,
        screenName: String
    )

    fun showOfferClaimed(couponId: String, message: String, showInfo: Int)
    fun hideLoading()
  }

  /**
   * Data and tracking calls for the offer detail screen; observeProducts, observeChanges and
   * countOffers share their signatures with ProductOffersInteractor.
   */
  interface OfferDetailsInteractor : SessionInteractor {

    fun fetchProduct(
        userId: String, storeId: Int?, productId: String
    ): Single<ProductPage>

    fun fetchProductEligibilityDetails(chainId: String, baseUrlOverride: String? = null): Single<List<ScaledEligibility>>

    fun observeEligibility(): Observable<OfferStateUpdate>

    fun observeProducts(): Observable<SyncEvent>

    fun observeChanges(): Observable<ChangeRepository.Change>

    fun countOffers(userId: String, chainId: String): Single<Int>

    fun fetchOfferClaimState(userId: String, chainId: String, offerId: String): Single<Int>

    fun trackAdsEvent(
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        chainId: String,
        storeId: Int?,
        userId: String,
        productId: String,
        mixAndMatchId: String?,
        screenName: String,
        cachingStrategy: CachingStrategy
    )

    fun trackEvent(
        screen: String,
        action: String,
        actionType: String,
        linkType: String,
        linkDescription: String,
        payload: Map<String, Any>
    )
  }

  interface OfferDetailsEventCollector : MergeStrategy<OfferDetailsEvent>

  companion object OfferDetailsModule {

    /**
     * The returned presenter is exposed only through its view role, and isNetworkError is passed
     * through unchanged.
     */
    fun createPresenter(
        interactor: OfferDetailsInteractor,
        isNetworkError: (Throwable) -> Boolean
    ): OfferDetailsView {
      return ProductOfferDetailsPresenter(interactor, isNetworkError)
    }

    /**
     * The given reducer handles the productDetailEvent part of every merge and unmerge.
     */
    fun createCollector(productDetailEventCollector: ProductDetailReducer): OfferDetailsEventCollector {
      return DefaultOfferDetailsEventCollector(productDetailEventCollector)
    }
  }
}
