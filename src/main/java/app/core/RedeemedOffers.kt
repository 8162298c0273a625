/*
 * Defines the contract between a redeemed-offers presenter and its consumers. It holds the View
 * that RedeemedOffersPresenter implements, the Event data class that carries every update, the
 * Interactor that supplies sessions, offers, counts and timestamps, and factory functions that
 * wire them together. The presenter builds each Event through the Factory methods, and each of
 * those fills one concern while leaving the rest at defaults. A consumer therefore reads an event
 * through its query methods rather than assuming several fields are set together.
 */
package app.core

import app.core2.ListUpdate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.offers4.Offer
import app.session5.ResettableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime

interface RedeemedOffers {

    /**
     * RedeemedOffersPresenter implements this; showClipMore and showOffer only emit an Event and
     * start no loading.
     */
    interface View : ResettableSource<Event> {
        fun load()
        fun refresh()
        fun showClipMore()
        fun showOffer(offerId: String)
    }

    /**
     * Every field defaults to empty, so an event from one Factory method carries only that update;
     * a null errorTypeUpdate means no error.
     */
    data class Event(
        override val loadingState: Int = 0,
        val offerViewModelsUpdate: ListUpdate<Offer>? = null,
        val showNoResults: Boolean = false,
        val showExternalData: ShowExternalData? = null,
        val showAuthenticationRequired: Boolean = false,
        val lifetimeSavings: Int? = null,
        val errorTypeUpdate: Int? = null
    ) : LoadingState {

        /**
         * Hides the SHOW_CLIP_MORE sentinel so only a real offer id comes back:
         * ShowExternalData("42") is returned, while ShowExternalData(SHOW_CLIP_MORE) yields null.
         */
        fun getVisibleExternalData(): ShowExternalData? = showExternalData
            ?.takeIf { it.isNotClipMore() }

        fun isShowClipMore(): Boolean = showExternalData != null && showExternalData.isShowClipMore()

        fun hasVisibleExternalData(): Boolean = getVisibleExternalData() != null

        fun isNetworkError(): Boolean = errorTypeUpdate == NETWORK_ERROR

        fun isTooManyRequestsError(): Boolean = errorTypeUpdate == TOO_MANY_ERROR

        fun isUnknownError(): Boolean = errorTypeUpdate == UNKNOWN_ERROR

        fun hasLifetimeSavings(): Boolean = lifetimeSavings != null

        /**
         * False when there is no list update or its list is empty.
         */
        fun hasOffers(): Boolean = offerViewModelsUpdate?.list?.isNotEmpty() == true

        /**
         * Reads clearListFirst, so it is true for createOffers events and false for
         * createOfferUpdate events and for events without a list update.
         */
        fun hasOfferViewModels(): Boolean = offerViewModelsUpdate?.clearListFirst == true

        fun getOfferViewModels(): List<Offer>? = offerViewModelsUpdate?.list

        companion object Factory {

            /**
             * With clearList false no list update is attached, so hasOffers and hasOfferViewModels
             * both stay false for the event.
             */
            fun createLoading(loadingState: Int, clearList: Boolean = false) =
                Event(loadingState = loadingState,
                    offerViewModelsUpdate = if (clearList) ListUpdate.createPopulated() else null)

            fun createOfferUpdate(viewModel: Offer) =
                Event(offerViewModelsUpdate = ListUpdate(clearListFirst = false, list = listOf(viewModel)))

            fun createOffers(replacements: List<Offer>) =
                Event(offerViewModelsUpdate = ListUpdate(clearListFirst = true, list = replacements))

            fun createShowClipMore() = Event(showExternalData = ShowExternalData(SHOW_CLIP_MORE))

            fun createNetworkError(loadingState: Int) = Event(loadingState = loadingState, errorTypeUpdate = NETWORK_ERROR)

            fun createNoResults() = Event(showNoResults = true)

            fun createExternalData(offerId: String) = Event(showExternalData = ShowExternalData(offerId))

            fun createTooManyRequestsError(loadingState: Int) =
                    Event(loadingState = loadingState, errorTypeUpdate = TOO_MANY_ERROR)

            fun createUnknownError(loadingState: Int) = Event(loadingState = loadingState, errorTypeUpdate = UNKNOWN_ERROR)

            fun createLifetimeSavings(savings: Int) = Event(lifetimeSavings = savings)

            fun createAuthenticationRequired() = Event(showAuthenticationRequired = true)
        }
    }

    interface Interactor : SessionInteractor {

        fun getLastUpdated(userId: String, chainId: String, refreshType: Int): Single<OffsetDateTime>

        fun getOfferCount(userId: String): Single<Int>

        fun fetchOfferList(userId: String, chainId: String, sortDimension: String?): Observable<Offer>

        fun fetchCategoryName(userId: String): Single<String>

        fun trackEvent(userId: String, chainId: String, attributes: Map<String, Any>)
        fun walletSyncEvents(): Observable<SyncEvent>
        fun clearUser(identity: String)
    }

    companion object {

        /**
         * These are the codes stored in errorTypeUpdate, and the is*Error checks compare against
         * them.
         */
        const val NETWORK_ERROR = 2
        const val TOO_MANY_ERROR = 1
        const val UNKNOWN_ERROR = 3
        /**
         * This sentinel is stored in ShowExternalData to request clip-more instead of an offer; an
         * offer id equal to this string would be read as the sentinel too.
         */
        const val SHOW_CLIP_MORE = "__show_clip_more"

        /**
         * The two predicates classify fetch failures; the presenter tests the network one first,
         * so an error matching both becomes NETWORK_ERROR.
         */
        fun createView(interactor: Interactor,
                       isNetworkError: (Throwable) -> Boolean,
                       isTooManyRequestsError: (Throwable) -> Boolean): RedeemedOffers.View {
            return RedeemedOffersPresenter(interactor, isNetworkError, isTooManyRequestsError)
        }

        fun createComponent(): Component {
            return MetadataMerger()
        }
    }

    @JvmInline
    value class ShowExternalData(val value: String) {

        fun isShowClipMore(): Boolean {
            return value == SHOW_CLIP_MORE
        }

        fun isNotClipMore() = !isShowClipMore()
    }

    interface Component : MergeStrategy<Event>
}
