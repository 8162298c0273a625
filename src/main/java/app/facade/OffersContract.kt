/*
 * Defines the contract for an offers screen: Interactor supplies loading, tracking and observable
 * streams, View receives display callbacks, and Event carries each state change. An Event usually
 * fills one concern: loading state, full loaded data, a narrowed offers or products list, a
 * request to show product or offer details, offer state updates, an error code, or staleness.
 * ContractFactory builds the View as a PelbeVexPresenter around an Interactor and builds the
 * EventCollector, a MergeStrategy over Event, as an OfferDetailsMerger. Callers read an Event
 * through its derived getters, which turn absent fields into null, false or empty lists.
 */
package app.facade

import app.core2.ANONYMOUS_ACTION_SOURCE_NONE
import app.core2.ListUpdate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.data.UserSessionContextDataSource
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.offers4.Offer
import app.product2.ChangeRepository
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import app.sponsored.PelbeVex
import app.sponsored.NorreTor
import io.reactivex.Observable
import io.reactivex.Single
import model2.PreviewProduct
import norretor.OfferViewStateUpdate

interface OffersContract {

    interface Interactor : SessionInteractor {
        /**
         * Returns nothing, so a caller gets no result or error from this call itself;
         * fetchPelbeVex is the form that yields the data as a Single.
         */
        fun loadPelbeVex(
            userId: String,
            chainId: String,
            slpId: String,
            storeNumber: Int?,
            adsSiteId: String,
            adsNetworkId: String,
            enableOffersAndProductsCache: Boolean,
            contextualData: Map<String, Any>?
        )

        fun observeAccount(): Observable<NorreTor>

        fun fetchPelbeVex(userId: String, chainId: String, slpId: String): Single<PelbeVex>

        fun trackEvent(
            userId: String,
            chainId: String,
            label: String,
            screen: String,
            action: String,
            properties: Map<String, Any>
        )

        fun fetchOfferClaimState(userId: String, chainId: String, offerId: String): Single<Int>

        fun observeEligibility(): Observable<OfferStateUpdate>

        fun countOffers(userId: String, chainId: String): Single<Int>

        fun observeChanges(): Observable<ChangeRepository.Change>

        fun observeProducts(): Observable<SyncEvent>
    }

    /**
     * Merges Event values through MergeStrategy; createPresenter supplies the OfferDetailsMerger
     * implementation.
     */
    interface EventCollector : MergeStrategy<Event>

    interface View : RefreshableSource<Event> {
        fun showProductAdded(screenName: String, productId: String, product: PreviewProduct)

        fun showOfferStateChange(slpId: String, screenName: String, offerId: String)

        fun showOffer(userId: String, chainId: Int, offerId: String, slpId: String)

        fun hideSlpLoading()

        fun showSlpOffers(screenName: String, displayName: String, offers: List<Offer>, slpId: String)

        fun openOffer(screenName: String, slpId: String, offerId: String, offer: Offer?)

        fun showProducts(screenName: String, displayName: String, products: List<PreviewProduct>, slpId: String)

        /**
         * currentSLPData may be null, for example before any data has been loaded.
         */
        fun shouldReloadData(
            slpId: String,
            screenName: String,
            isShowingNarrowedOffers: Boolean,
            isShowingNarrowedProducts: Boolean,
            currentSLPData: PelbeVexData?
        ): Boolean

        fun showOfferStatus(userId: String, chainId: String, offerId: String, showStatus: Boolean)

        fun showErrorMessage(message: String?)
    }

    /**
     * Groups the loaded PelbeVex with the store it was loaded for and the stateful offers keyed by
     * String; the pelbeVex factory wraps it in Event.dataUpdate.
     */
    data class PelbeVexData(
        val pelbeVex: PelbeVex,
        val storeNumber: Int?,
        val statefulOffersMap: Map<String, StatefulOffer>
    ) {
        /**
         * True for any non-null store number, including 0.
         */
        fun hasStoreNumber(): Boolean = storeNumber != null
    }

    companion object ContractFactory {

        /**
         * The two Throwable classifiers are passed through unchanged to PelbeVexPresenter.
         */
        fun createView(
            interactor: OffersContract.Interactor,
            isNetworkError: (Throwable) -> Boolean,
            isTooManyRequestError: (Throwable) -> Boolean
        ): OffersContract.View = PelbeVexPresenter(interactor, isNetworkError, isTooManyRequestError)

        /**
         * Each call builds a new OfferDetailsMerger, so merge state is not shared between callers.
         */
        fun createPresenter(): OffersContract.EventCollector = OfferDetailsMerger()

        // Hash of this contract's class, identifying it.
        val contractIdHash: Int = OffersContract::class.hashCode()
    }

    object Constants {
        // The anonymous session a claim on this screen starts carries no action source.
        fun anonymousStartType(): Int = UserSessionContextDataSource.ANONYMOUS_ACTION_SOURCE_NONE
    }

    /**
     * Event.showExternalData holds one of these; the offerId and product getters unpack it with
     * safe casts, so each getter yields null when the other kind is held.
     */
    sealed interface ExternalData

    @JvmInline
    value class ShowProductDetails(val product: PreviewProduct) : ExternalData

    @JvmInline
    value class ShowOfferDetails(val offerId: String) : ExternalData

    /**
     * The private constructor means instances come only from the factories below, each of which
     * leaves at least one list empty; ofOffers(list, "Deals") gives products = emptyList().
     */
    data class NarrowedSLPData private constructor(
        val displayName: String?,
        val offers: List<Offer>,
        val products: List<PreviewProduct>
    ) {
        companion object NarrowedSLPDataFactory {
            fun ofProducts(list: List<PreviewProduct>, displayName: String) = NarrowedSLPData(
                displayName = displayName,
                offers = emptyList(),
                products = list
            )

            fun ofOffers(list: List<Offer>, displayName: String) = NarrowedSLPData(
                displayName = displayName,
                offers = list,
                products = emptyList()
            )

            /**
             * The only factory that leaves displayName null, and the only one whose lists are both
             * empty no matter what is passed in.
             */
            fun empty() = NarrowedSLPData(displayName = null, offers = emptyList(), products = emptyList())
        }
    }

    /**
     * Every field has a default, so each factory sets only the fields it changes; loadingState
     * stays 0 unless loading or an error factory sets it.
     */
    data class Event(
        override val loadingState: Int = 0,
        val dataUpdate: PelbeVexData? = null,
        val showExternalData: ExternalData? = null,
        val narrowedSLPDataUpdate: NarrowedSLPData? = null,
        val offerStateUpdateList: ListUpdate<OfferViewStateUpdate>? = null,
        val errorType: Int? = null,
        val dataStale: Boolean = false,
    ) : LoadingState {

        /**
         * False when there is no narrowed update at all; true only when one is present with both
         * lists empty, as EventFactory.empty() produces.
         */
        fun isNarrowedEmpty(): Boolean = narrowedSLPDataUpdate?.let {
            it.offers.isEmpty() && it.products.isEmpty()
        } ?: false

        /**
         * Null unless showExternalData is a ShowOfferDetails, so hasOfferId and showOfferDetails
         * events match one to one.
         */
        val offerId: String? get() = (showExternalData as? ShowOfferDetails)?.offerId
        /**
         * A missing offerStateUpdateList reads as an empty list, so callers can iterate without a
         * null check.
         */
        val offerStates: List<OfferViewStateUpdate> get() = offerStateUpdateList?.list.orEmpty()
        val product: PreviewProduct? get() = (showExternalData as? ShowProductDetails)?.product
        val hasOffers: Boolean get() = narrowedOffers.isNotEmpty()
        val hasProducts: Boolean get() = narrowedProducts.isNotEmpty()
        val isErrorTypeTwo: Boolean get() = errorType == 2
        val hasOfferId: Boolean get() = offerId != null
        val hasProduct: Boolean get() = product != null
        val isErrorTypeOne: Boolean get() = errorType == 1
        val displayName: String? get() = narrowedSLPDataUpdate?.displayName
        val hasDataUpdate: Boolean get() = dataUpdate != null
        val hasOfferStateUpdateList: Boolean get() = offerStateUpdateList != null
        val isErrorTypeThree: Boolean get() = errorType == 3
        val isStale2: Boolean get() = dataStale
        /**
         * Built on narrowedOffers and narrowedProducts, which fall back to empty lists, so an
         * Event with no narrowed update gives false here.
         */
        val hasNarrowedItems: Boolean get() = hasOffers || hasProducts
        val isEmptyUpdate: Boolean get() = hasDataUpdate || hasNarrowedItems.not()
        val narrowedOffers get() = narrowedSLPDataUpdate?.offers.orEmpty()
        val narrowedProducts get() = narrowedSLPDataUpdate?.products.orEmpty()

        companion object EventFactory {

            fun productsUpdate(products: List<PreviewProduct>, displayName: String) =
                Event(narrowedSLPDataUpdate = NarrowedSLPData.ofProducts(products, displayName))

            fun offersUpdate(offers: List<Offer>, displayName: String) =
                Event(narrowedSLPDataUpdate = NarrowedSLPData.ofOffers(offers, displayName))

            fun loading(loadingState: Int) = Event(loadingState = loadingState)

            // Each error factory sets loadingState to -1 and a distinct errorType of 1, 2 or 3,
            // which isErrorTypeOne, isErrorTypeTwo and isErrorTypeThree test.
            fun errorTypeOne()= Event(loadingState = -1, errorType = 1, dataStale = false)

            // Wraps one OfferViewStateUpdate for the given offer in a single-item ListUpdate whose
            // first argument is false; offerStates then returns that one entry.
            fun walletStateUpdate(offerId: String, walletState: Int) =
                Event(offerStateUpdateList = ListUpdate(false, listOf(OfferViewStateUpdate(walletState, offerId))))

            fun errorTypeTwo() = Event(loadingState = -1, errorType = 2, dataStale = false)

            // Sets only the flag, so loadingState stays 0 and errorType stays null.
            fun dataStale() = Event(dataStale = true)

            fun showOfferDetails(offerId: String) = Event(showExternalData = ShowOfferDetails(offerId))

            fun errorTypeThree()= Event(loadingState = -1, errorType = 3, dataStale = false)

            fun showProductDetails(product: PreviewProduct) = Event(showExternalData = ShowProductDetails(product))

            // Gives an Event whose isNarrowedEmpty is true and whose hasNarrowedItems is false.
            fun empty() = Event(narrowedSLPDataUpdate = NarrowedSLPData.empty())

            // The only factory that sets dataUpdate, so hasDataUpdate is true only for Events
            // built here or built directly.
            fun pelbeVex(
                pelbeVex: PelbeVex,
                storeNumber: Int?,
                statefulOffersMap: Map<String, StatefulOffer>
            ) = Event(dataUpdate = PelbeVexData(pelbeVex, storeNumber, statefulOffersMap))
        }
    }
}
