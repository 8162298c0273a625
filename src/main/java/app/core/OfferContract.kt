/*
 * Describes the offer details screen: view and interactor interfaces, a reducer type, the Event
 * state, the displayed offer model, an integer claim-state code and companion helpers. Factories
 * each build a partial Event, the Reducer folds them together, and the view reads the derived
 * properties of the result. The claim-state predicates turn one code into overlapping style and
 * clip-button flags. The companion maps wallet ordinals to StateIds and builds the presenter and
 * reducer.
 */
package app.core

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.CachingStrategy
import app.data.ShareableItem
import app.data.SyncEvent
import app.offer.codec.OfferStateUpdate
import app.offer.codec.getClaimedOrdinal
import app.offer.codec.getRedeemedOrdinal
import app.offers4.Offer
import app.offers4.OfferDecorator
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

interface OfferContract {
    interface View2 : RefreshableSource<Event> {
        fun showCategory(categoryId: String)
        fun requestOfferState(offerId: String, requestedStateId: Int)
        fun requestClaimState(offerId: String, requestedStateId: Int)
        fun navigateTo(destination: ShareableItem)
        fun showScannerOffer(offerId: String)
        fun showOfferCategory(categoryName: String, offerId: String)
    }

    interface Interactor : SessionInteractor {
        fun setNavigator(navigator: ShareableItem)
        fun observeWalletState(): Observable<SyncEvent>
        fun saveTaxonomyNode(shopperId: String, storeId: String, taxonomyNode: TaxonomyNode)
        fun observeEligibility(): Observable<OfferStateUpdate>
        fun observeFeatureEnabled(): Single<Boolean>
        fun fetchOffer(userId: String, chainId: String, offerId: String, cachingStrategy: CachingStrategy): Single<Offer>
        fun fetchOfferDetails(userId: String, chainId: String, taxonomyId: String, cachingStrategy: CachingStrategy): Single<Taxonomy>
        fun fetchClaimedOffers(userId: String, chainId: String, sortDimension: String?, categoryId: String?): Observable<Offer>
        fun fetchOfferList(userId: String, chainId: String, sortDimension: String?): Observable<Offer>
        /**
         * The longer overload also carries a property key and value and a destination. The
         * overload on the next line takes only the name, category and metadata.
         */
        fun trackEvent(eventName: String, category: String, propertyKey: String, propertyValue: String, destination: String, metadata: Map<String, Any>)
        fun fetchOfferClaimState(userId: String, chainId: String, offerId: String): Single<Int>
        fun trackEvent(eventName: String, category: String, metadata: Map<String, Any>)
    }

    /**
     * createReducer supplies EventReducer as the implementation.
     */
    interface Reducer : MergeStrategy<Event>

    /**
     * Each factory sets only the fields of one change and leaves the rest at their defaults, so a
     * merge does not overwrite what earlier Events set.
     */
    data class Event(
        override val loadingState: Int = 0,
        val claimState: ClaimState? = null,
        val offerModel: OfferDetailsModel? = null,
        val showCategory: Boolean = false,
        val scannerOfferId: String? = null,
        val categoryId: String? = null,
        val showError: Boolean = false,
        val showShareCta: Boolean = false,
        val dataStale: Boolean = false
    ) : LoadingState {
        /**
         * Each claim predicate here returns false when claimState is null, because comparing the
         * nullable result with true maps null to false.
         */
        override fun isNone(): Boolean = claimState?.isNone() == true

        fun isInactive(): Boolean = claimState?.isInactive() == true

        fun isAttentionNeeded(): Boolean = claimState?.isAttentionNeeded() == true

        fun isFailed(): Boolean = claimState?.isFailed() == true

        fun isAlias(): Boolean = claimState?.isAlias() == true

        fun isCancelled(): Boolean = claimState?.isCancelled() == true

        fun isPending(): Boolean = claimState?.isPending() == true

        fun isClaimed(): Boolean = claimState?.isClaimed() == true

        fun isResolved(): Boolean = claimState?.isResolved() == true

        fun isPrimary(): Boolean = claimState?.isPrimary() == true

        fun hasOfferModel(): Boolean = offerModel != null

        fun hasScannerOfferId(): Boolean = scannerOfferId != null

        /**
         * What the details screen (OfferDetailsFragment.render) reads: the refresh indicator from the loading state,
         * the offer, the clip button's style, state and visibility from the claim state (as the screen's
         * applyClaimState maps it), the category asked for (its "See all" button), the scanned offer, the error and a
         * stale offer to load again.
         */
        val loading: Boolean? get() = toNullableFlag()
        val loadingChanged: Boolean get() = loading != null
        val loadingFinished: Boolean get() = LoadingState.isNone(loadingState)
        val offer: OfferDetailsModel? get() = offerModel
        val offerChanged: Boolean get() = hasOfferModel()
        val stale: Boolean get() = showShareCta
        /**
         * The flags overlap. ClaimState(5) from createEmpty makes showPrimaryStyle,
         * enableClipButton and showClipButton all true at once.
         */
        val showDefaultStyle: Boolean get() = isFailed()
        val showSecondaryStyle: Boolean get() = isNone()
        val showAlternateStyle: Boolean get() = isPrimary()
        val showTertiaryStyle: Boolean get() = isPending()
        val showPrimaryStyle: Boolean get() = isCancelled()
        val showRedeemed: Boolean get() = isClaimed()
        /**
         * enableClipButton is true for codes 1 and 5, and disableClipButton is true for 0, 2 and
         * 3. showClipButton covers all five, while code 4 leaves both false and sets
         * hideClipButton.
         */
        val enableClipButton: Boolean get() = isAttentionNeeded()
        val disableClipButton: Boolean get() = isInactive()
        val showClipButton: Boolean get() = isResolved()
        val hideClipButton: Boolean get() = isAlias()
        /**
         * Only createCategory raises shareRequested and shareCode. openLinkRequested and linkUrl
         * come from createScanned, closeRequested from createError and reloadRequested from
         * createStale.
         */
        val shareRequested: Boolean get() = showCategory
        val shareCode: String? get() = categoryId
        val openLinkRequested: Boolean get() = hasScannerOfferId()
        val linkUrl: String? get() = scannerOfferId
        val closeRequested: Boolean get() = showError
        val reloadRequested: Boolean get() = dataStale

        companion object {
            /**
             * createClipped(true) yields code 0, so showSecondaryStyle and disableClipButton are
             * set. createClipped(false) yields code 1, so showAlternateStyle and enableClipButton
             * are set. createLoading leaves claimState null, and a merge then keeps the earlier
             * claim state.
             */
            fun createEmpty(): Event = Event(loadingState = -1, claimState = ClaimState(5))
            fun createClipped(clipped: Boolean): Event = Event(loadingState = -1, claimState = ClaimState.fromClipped(clipped))
            fun createPendingLoad(): Event = Event(loadingState = 0, claimState = ClaimState(2))
            fun createFailed(): Event = Event(loadingState = 0, claimState = ClaimState(3))
            fun createLoading(loadingState: Int): Event = Event(loadingState = loadingState)
            fun createStale(): Event = Event(loadingState = 0, dataStale = true)
            /**
             * This is the only factory that sets showShareCta, the field that stale reads.
             */
            fun createCoupon(couponModel: OfferDetailsModel, showShareCta: Boolean): Event = Event(loadingState = -1, offerModel = couponModel, showShareCta = showShareCta)
            fun createAliased(): Event = Event(loadingState = -1, claimState = ClaimState(4))
            fun createCategory(categoryId: String): Event = Event(loadingState = 0, showCategory = true, categoryId = categoryId)
            fun createError(): Event = Event(loadingState = -1, showError = true)
            fun createScanned(scannerOfferId: String): Event = Event(loadingState = 0, scannerOfferId = scannerOfferId)
        }
    }

    /**
     * Built by Offer.toOfferDetailsModel. It holds the display text plus the source Offer and its
     * ClaimState.
     */
    data class OfferDetailsModel(
        val offerId: String,
        val categoryId: String,
        val decoration: OfferDecorator?,
        val imageUrl: String,
        private val imageAltText: String,
        val valueText: String,
        val brand: String,
        val expirationDate: OffsetDateTime,
        val limitCount: Int,
        val redeemedDate: OffsetDateTime?,
        val description: String,
        val categoryName: String,
        val termsAndConditions: String,
        val claimState: ClaimState,
        val offer: Offer
    ) {
        fun hasCategory(): Boolean {
            return categoryId != ""
        }

        /**
         * "*" is the value the mapper stores when the offer lists no display category ids.
         */
        fun isAllCategories(): Boolean {
            return categoryId == "*"
        }

        /**
         * isRedeemed reads this result.
         */
        fun hasRedeemedDate(): Boolean {
            return redeemedDate != null
        }

        /** The details card's headline (the offer's value), the line under it (its brand) and its details text. */
        val title: String get() = valueText
        val subtitle: String get() = brand
        val details: String get() = description
        val isRedeemed: Boolean get() = hasRedeemedDate()
        val expiration: OffsetDateTime get() = expirationDate

        companion object
    }

    @JvmInline
    value class ClaimState(val offerState: Int) {
        fun isNone(): Boolean {
            return offerState == 0
        }

        /**
         * True for codes 0, 2 and 3.
         */
        fun isInactive(): Boolean {
            return isFailed() || isPending() || isNone()
        }

        /**
         * True for codes 1 and 5.
         */
        fun isAttentionNeeded(): Boolean {
            return isPrimary() || isCancelled()
        }

        fun isFailed(): Boolean {
            return offerState == 3
        }

        /**
         * Matches exactly the cases of isClaimed, code 4.
         */
        fun isAlias(): Boolean {
            return isClaimed()
        }

        fun isCancelled(): Boolean {
            return offerState == 5
        }

        fun isPending(): Boolean {
            return offerState == 2
        }

        fun isClaimed(): Boolean {
            return offerState == 4
        }

        /**
         * True for codes 0, 1, 2, 3 and 5, and false for 4 or any unknown code.
         */
        fun isResolved(): Boolean {
            return isAttentionNeeded() || isInactive()
        }

        fun isPrimary(): Boolean {
            return offerState == 1
        }

        companion object ClaimStateCompanion {
            /**
             * true maps to code 0 (none) and false to code 1 (primary).
             */
            fun fromClipped(clipped: Boolean): ClaimState {
                return ClaimState(if (clipped) 0 else 1)
            }
        }
    }

    /**
     * Each StateId is one above the last, giving default 0, active 1 and inactive 2.
     */
    companion object {
        private val DEFAULT_STATE = StateId(0)
        private val ACTIVE_STATE = StateId(DEFAULT_STATE.value + 1)
        private val INACTIVE_STATE = StateId(ACTIVE_STATE.value + 1)

        val defaultId: StateId get() = DEFAULT_STATE
        val activeId: StateId get() = ACTIVE_STATE
        val inactiveId: StateId get() = INACTIVE_STATE

        /**
         * A claimed wallet ordinal gives activeId (1), a redeemed one gives inactiveId (2), and
         * every other value falls back to defaultId (0). If both ordinals were equal, the claimed
         * branch would win.
         */
        fun fromWalletState(walletStateId: Int): StateId {
            return when (walletStateId) {
                Offer.getClaimedOrdinal() -> activeId
                Offer.getRedeemedOrdinal() -> inactiveId
                else -> defaultId
            }
        }

        /**
         * Compared with the clock at call time and strictly before, so an expiration equal to now
         * is not expired.
         */
        fun isExpired(expiration: OffsetDateTime): Boolean = expiration.isBefore(OffsetDateTime.now())

        /**
         * Each call builds a new presenter around the given interactor.
         */
        fun createView(interactor: Interactor): View2 {
            return OfferDetailsPresenter(interactor)
        }

        fun createReducer(): Reducer {
            return EventReducer()
        }

        @JvmInline
        value class StateId(val value: Int)
    }
}
