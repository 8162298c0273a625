/*
 * Keeps a per-user, per-chain wallet of offers and their states (claimed, claiming, redeemed and
 * so on) in a local database, and publishes every committed state change as an OfferStateUpdate.
 * The public OfferStore methods wrap private query or transaction helpers in Single, Completable
 * or Observable, all subscribed on one scheduler. Writes that change several rows (overwriteState,
 * updateOfferState, saveOfferState) run inside a database transaction. Their updates are queued
 * and pushed to the shared updates subject only from the after-commit callback, so a rolled-back
 * write never reaches observers. Reads enrich each stored Offer with shopper flags and actions
 * through createOfferMapper before returning it.
 */
package offers3

import app.data.MissingDataException
import app.image.ImageDef
import app.image.resolveImageDef
import app.offer.codec.OfferDatabase
import app.offer.codec.OfferStateUpdate
import app.offer.codec.OfferWriteQueries
import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimedOrdinal
import app.offer.codec.getClaimingOrdinal
import app.offer.codec.getRedeemedOrdinal
import app.offer.codec.getUnclaimedOrdinal
import app.offer.codec.isValidState
import app.offers4.Offer
import app.offers4.OfferAction
import app.offers4.OfferState
import app.offers4.parseActiveDate
import app.offers4.parseClipEndDate
import app.offers4.parseClipStartDate
import app.offers4.parseDate
import app.offers4.parseExpirationDate
import app.util2.epochMillisWithOffset
import app.util2.utcEpochMillis
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import rx.alarmOnCompletableError
import rx.createCompletableObserver
import rx.flattenAsObservable
import java.time.OffsetDateTime
import java.util.concurrent.Executors

/**
 * When no scheduler is passed, the default wraps a fresh single-thread executor, so all database
 * work started by this instance runs one job at a time on that thread.
 */
internal class OfferWalletDataSource(
    private val database: OfferDatabase,
    private val imageDensity: String,
    private val deviceClass: String,
    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
) : OfferStore {

    /**
     * Hot stream behind allOffers; it replays nothing, so a subscriber only sees updates emitted
     * after it subscribed.
     */
    private val updates = PublishSubject.create<OfferStateUpdate>()

    /**
     * Runs once per instance, before any caller can use it: rows in the claiming state are removed
     * on the scheduler, and a failure is reported through alarmOnCompletableError rather than
     * thrown from the constructor.
     */
    init {
        deleteIntermediateStates()
            .alarmOnCompletableError("deleting intermediate states from wallet data source on init")
            .subscribeOn(scheduler)
            .subscribe(createCompletableObserver())
    }

    /**
     * Each getter reads the matching query group from the database on every access; the names here
     * are what the rest of the class uses.
     */
    val offerQueries get() = database.offerSortQueries
    val stateQueries get() = database.offerDecoratorQueries
    val redeemQueries get() = database.offers
    val refreshQueries get() = database.offerStateQueries
    val actionQueries get() = database.offerQueries
    val detailQueries get() = database.offerCategoryQueries
    val offerMutations get() = database.offerMutations

    /**
     * Deferred; nothing is deleted until the Completable is subscribed in init.
     */
    private fun deleteIntermediateStates() = Completable.fromAction {
        offerMutations.deleteByIds(setOf(Offer.getClaimingOrdinal()))
    }

    /**
     * A null count result is read as 0, so hasPositiveCount is false rather than throwing when the
     * count query yields no row.
     */
    fun OfferWriteQueries.readCount(): Long = count().executeAsOneOrNull() ?: 0L

    /**
     * Called right after an insert or updateStateId to decide whether that write changed anything
     * and an update should be emitted.
     */
    fun OfferWriteQueries.hasPositiveCount() = readCount() > 0L

    /**
     * Completes the emitter exactly once: either the stored refresh time or a
     * MissingDataException.
     */
    private fun queryRefreshTime(
        userId: String,
        chainId: String,
        refreshType: Int,
        emitter: SingleEmitter<OffsetDateTime>
    ) {
        // executeAsOne throws when the query yields no row, and any such exception lands in the
        // catch below.
        val refreshTime = try {
            refreshQueries.querySyncRecords(
                userUuid = userId,
                chainUuid = chainId,
                refreshType = refreshType,
                mapper = RefreshTimeMapper
            ).executeAsOne()
        } catch (error: Exception) {
            // The original exception is kept as the cause, and the message carries user, chain and
            // refresh type for diagnosis.
            emitter.onError(
                MissingDataException(
                    "could not find matching entry for user ($userId) and chain ($chainId) for refresh type: $refreshType",
                    error
                )
            )
            // The early return keeps onSuccess from running after onError on the same emitter.
            return
        }

        emitter.onSuccess(refreshTime)
    }

    /**
     * Turns a stored pair (UTC epoch millis, zone offset id) back into an OffsetDateTime carrying
     * that original offset.
     */
    private object RefreshTimeMapper : (Long, String) -> OffsetDateTime {
        override fun invoke(refreshedEpochMillis: Long, refreshDateZoneOffset: String) =
            refreshedEpochMillis.epochMillisWithOffset(refreshDateZoneOffset)
    }

    /**
     * A redeemed flag overrides whatever state is stored: stored claimed with isRedeemed true
     * gives the redeemed ordinal, and with false gives claimed unchanged.
     */
    private fun Int.resolveOfferState(isRedeemed: Boolean): Int =
        when (isRedeemed) {
            true -> Offer.getRedeemedOrdinal()
            false -> this
        }

    /**
     * Returns only redeemed rows newer than the cutoff built from withinDays, each built into an
     * Offer with this instance's image density and device class.
     */
    private fun queryRedeemedOffers(
        userId: String,
        chainId: String,
        withinDays: Long
    ) = offerQueries
        .queryRedeemedOffers(
            userId,
            chainId,
            withinDaysCutoff(withinDays),
            OfferStore.createOfferBuilder(imageDensity, deviceClass)
        )
        .executeAsList()

    /**
     * Despite the name, emits the stored state id of any offer for the user and chain; a missing
     * row becomes a MissingDataException instead of a null.
     */
    private fun queryRedeemedOfferId(
        userId: String,
        chainId: String,
        offerId: String,
        emitter: SingleEmitter<Int>
    ) {
        // getStateIdByOffer yields null when no row matches, which falls through the elvis to
        // onError.
        offerMutations.getStateIdByOffer(
            userUuid = userId,
            chainUuid = chainId,
            offerId = offerId
        )
            .executeAsOneOrNull()
            ?.let(emitter::onSuccess)
            ?: emitter.onError(
                MissingDataException("offerId ($offerId) not found for user ($userId) of chain ($chainId)")
            )
    }

    /**
     * Returns rows whose state id is in the given set; an empty set matches nothing the query can
     * select by state.
     */
    private fun queryOffersByState(
        userId: String,
        chainId: String,
        stateIdInclusionFilter: Set<Int>
    ) = offerQueries
        .queryOffersByState(
            userUuid = userId,
            chainUuid = chainId,
            stateId = stateIdInclusionFilter,
            mapper = OfferStore.createStatefulOfferBuilderNoState(imageDensity, deviceClass)
        )
        .executeAsList()

    /**
     * Keeps the row's stateId and replaces only its offer with the enriched copy from mapOffer.
     */
    private fun mapOfferRow(chainId: String, userId: String, row: StatefulOffer) =
        row.copy(offer = mapOffer(chainId, userId, row.offer))

    /**
     * Emits true when the summary query returns at least one row and false when it returns none;
     * only a query failure becomes an error.
     */
    private fun queryRedeemedOffer(
        userId: String,
        chainId: String,
        offerId: String,
        emitter: SingleEmitter<Boolean>
    ) {
        try {
            // The cursor is opened, advanced once and closed by use, so next() reports whether a
            // first row exists without reading it.
            offerQueries.getOfferSummary(
                userUuid = userId,
                chainUuid = chainId,
                offerId = offerId
            )
                .execute()
                .use { it.next() }
                .let(emitter::onSuccess)
        } catch (error: Exception) {
            emitter.onError(
                MissingDataException(
                    "redeemed offerId ($offerId) for user ($userId) of chain ($chainId) had an error: $error",
                    error
                )
            )
        }
    }

    /**
     * Either list may be null, and a null list means that part of the wallet is left as stored,
     * with its refresh time not touched and null in the result.
     */
    private fun saveOffers(
        offers: List<Offer>?,
        redeemedOffers: List<Offer>?,
        userId: String,
        chainId: String,
        contextualData: Map<String, Any>?,
        emitter: SingleEmitter<OfferStore.OverwriteStateResult>
    ) {
        // Both lists null: success with no database work and no updates emitted.
        if (offers == null && redeemedOffers == null) {
            emitter.onSuccess(OfferStore.OverwriteStateResult(null, null))
            return
        }
        // Updates collected here are emitted only after commit, in the order queued.
        val emitQueue = mutableListOf<OfferStateUpdate>()
        var persistError: Exception? = null

        // The three callbacks settle the emitter: afterRollback reports the stored error,
        // afterCommit reports success, so it completes exactly once.
        database.transaction {
            // "unknown" is only used if a rollback happens without persistError having been set in
            // the catch below.
            afterRollback { emitter.onError(persistError ?: Exception("unknown")) }

            // One timestamp is taken, so both refresh records and both fields of the result carry
            // the same instant.
            val now = OffsetDateTime.now()

            try {
                offers?.let {
                    // Claimed offers get their images resolved first, then are reconciled against
                    // the stored claimed set; every resulting update is tagged with the caller's
                    // contextualData.
                    val claimed = syncClaimedOffers(
                        userId,
                        chainId,
                        it.map(OfferStore.createImagedOfferMapper(imageDensity, deviceClass))
                    )
                        .map { oldState ->
                            oldState.copy(contextualData = contextualData)
                        }
                    emitQueue += claimed
                    // Refresh type 0 is written after claimed offers and type 1 after redeemed
                    // ones; getLastRefresh reads them by these numbers.
                    updateRefreshTime(userId, chainId, 0, now)
                }
                redeemedOffers?.let {
                    persistRedeemedOffers(userId, chainId, it)
                    updateRefreshTime(userId, chainId, 1, now)
                }
            } catch (error: Exception) {
                // Storing the error before rollback lets the afterRollback callback report the
                // real cause.
                persistError = error
                rollback()
            }

            // Runs only when the whole transaction committed; the result uses now for each list
            // that was given, e.g. offers non-null and redeemedOffers null gives (now, null).
            afterCommit {
                emitter.onSuccess(
                    OfferStore.OverwriteStateResult(
                        if (offers != null) now else null,
                        if (redeemedOffers != null) now else null
                    )
                )
                // Observers are notified after the Single has succeeded, one update per changed
                // offer.
                emitQueue.forEach { it.emitUpdate() }
            }
        }
    }

    /**
     * Changes the state of an offer already stored in the wallet, looked up by id; an offer not
     * stored fails with MissingDataException.
     */
    private fun updateOfferState(
        stateId: Int,
        userId: String,
        chainId: String,
        offerId: String,
        emitter: CompletableEmitter
    ) {
        // An unknown state id fails fast, before a transaction is opened.
        if (!Offer.isValidState(stateId)) {
            emitter.onError(IllegalStateException("Unknown stateId: $stateId"))
            return
        }
        var persistError: Exception? = null

        // Same emitter handling as saveOffers: rollback reports persistError, commit completes.
        offerMutations.transaction {
            afterRollback { emitter.onError(persistError ?: Exception("unknown")) }
            // rollback() in the catch does not return, so offerRecord is only used when the offer
            // was found.
            val offerRecord = try {
                offerQueries
                    .getOffer(
                        userUuid = userId,
                        chainUuid = chainId,
                        offerId = offerId
                    )
                    .executeAsOne()
            } catch (error: Exception) {
                persistError = MissingDataException(
                    "either offer ($offerId) or state not found for user ($userId) of chain ($chainId)",
                    error
                )
                rollback()
            }

            // Setting the state it already has writes nothing and emits nothing; e.g. stored
            // claimed and stateId claimed gives false.
            val wasUpdated = when (offerRecord.stateId) {
                stateId -> false
                else -> {
                    offerMutations.updateStateId(
                        stateId = stateId,
                        userUuid = userId,
                        chainUuid = chainId,
                        offerId = offerId
                    )
                    // The row count after the update decides whether an update is emitted.
                    offerMutations.hasPositiveCount()
                }
            }

            // The Completable completes on every commit, and the update is published only if a row
            // really changed.
            afterCommit {
                emitter.onComplete()
                if (wasUpdated) {
                    // Rebuilds an Offer from the stored record, turning each stored epoch and
                    // offset pair back into date text; shopper state is passed as null here and
                    // filled by mapOffer from the detail queries.
                    val offer = mapOffer(
                        chainId,
                        userId,
                        Offer.Data(
                            offerId,
                            offerRecord.temporalStatus,
                            offerRecord.retailerDisplayCategoryIds,
                            offerRecord.storeId,
                            offerRecord.isMultipleUse,
                            offerRecord.maxRedeemCount,
                            offerRecord.popularity,
                            offerRecord.offerDescription,
                            offerRecord.shortDescription,
                            offerRecord.terms,
                            OfferStore.run { offerRecord.activeDateUtc.formatOffsetDateTime(offerRecord.activeDateZoneOffset) },
                            offerRecord.valueText,
                            OfferStore.run { offerRecord.expirationDateUtc.formatOffsetDateTime(offerRecord.expirationDateZoneOffset) },
                            OfferStore.run { offerRecord.clipStartDateUtc.formatOffsetDateTime(offerRecord.clipStartDateZoneOffset) },
                            OfferStore.run { offerRecord.clipEndDateUtc.formatOffsetDateTime(offerRecord.clipEndDateZoneOffset) },
                            offerRecord.brand,
                            offerRecord.claimCount,
                            offerRecord.maxTransactionRedeemCount,
                            offerRecord.isExclusive,
                            offerRecord.decorators,
                            null,
                            offerRecord.isFeatured,
                            offerRecord.offerType,
                            offerRecord.offerValueType,
                            offerRecord.fundingType,
                            offerRecord.offerParameters,
                            OfferStore.run { offerRecord.imageDef.toImageList(imageDensity, deviceClass) },
                            offerRecord.sortGroups
                        )
                    )
                    // The update carries the new stateId, not the one previously stored.
                    OfferStateUpdate(userId, chainId, StatefulOffer(offer, stateId)).emitUpdate()
                }
            }
        }
    }

    /**
     * Reconciles the stored claimed set with the given list and returns the updates to publish; it
     * does no transaction of its own, so callers wrap it in one.
     */
    fun syncClaimedOffers(userId: String, chainId: String, claimedOffers: List<Offer>): List<OfferStateUpdate> {
        val emitQueue = mutableListOf<OfferStateUpdate>()
        // Stored claimed offers keyed by id; entries are removed as incoming offers match, so what
        // is left afterward is stored but no longer claimed.
        val storedOffers = offerQueries.queryOffersByState(
            userUuid = userId,
            chainUuid = chainId,
            stateId = setOf(Offer.getClaimedOrdinal()),
            mapper = OfferStore.createStatefulOfferBuilderNoState(imageDensity, deviceClass)
        )
            .executeAsList()
            .map {
                it.offer.id to it
            }
            .toMap()
            .toMutableMap()

        // 1: offer is not stored yet, 0: offer is already stored
        val newOffers = claimedOffers.map { offer ->
            if (storedOffers.remove(offer.id)?.stateId == null) offer to 1 else offer to 0
        }

        // Example: stored {A, B}, incoming [B, C] gives B status 0, C status 1, and A left in the
        // map as stale.
        val defaultCouponsToDelete = storedOffers
            .values
            .map { it.offer.id }
            .toSet()
        // replaceCategories is only called when at least one stale id exists.
        if (defaultCouponsToDelete.isNotEmpty()) {
            offerMutations.replaceCategories(
                userUuid = userId,
                chainUuid = chainId,
                offerId = defaultCouponsToDelete
            )
        }

        // Each stale offer is reported as unclaimed, enriched through the offer mapper.
        emitQueue += storedOffers
            .values
            .map { staleOfferRow ->
                OfferStateUpdate(
                    userId,
                    chainId,
                    StatefulOffer(
                        createOfferMapper(chainId, userId).invoke(staleOfferRow.offer),
                        Offer.getUnclaimedOrdinal()
                    )
                )
            }

        // Statuses are only ever 1 or 0, so every incoming offer passes and is processed in list
        // order.
        newOffers.filter { it.second == 1 || it.second == 0 }
            .forEach { (newOffer, status) ->
                if (status == 0) {
                    // An already stored offer first gets updateOfferStatus before being claimed
                    // again.
                    stateQueries.updateOfferStatus(
                        chainUuid = chainId,
                        offerId = newOffer.id
                    )
                }
                // Only offers whose stored state actually changed produce a claimed update;
                // re-claiming an already claimed offer returns false from claim.
                if (claim(userId, chainId, newOffer, Offer.getClaimedOrdinal())) {
                    emitQueue += OfferStateUpdate(
                        userId,
                        chainId,
                        StatefulOffer(newOffer, Offer.getClaimedOrdinal())
                    )
                }
            }

        // Stale unclaimed updates come first in the list, followed by claimed ones.
        return emitQueue
    }

    /**
     * Tries to update the sync record and falls back to inserting one only when the update throws.
     */
    fun updateRefreshTime(
        userId: String,
        chainId: String,
        offersTypeId: Int,
        date: OffsetDateTime
    ): Boolean = try {
        refreshQueries.updateSyncRecord(
            userId,
            chainId,
            offersTypeId,
            date.utcEpochMillis(),
            date.offset.id
        )
        true
    } catch (error: Exception) {
        // After an insert, the return value depends on whether queryLastSyncTime reads a value
        // above 0, with null treated as 0.
        refreshQueries.insertSyncRecord(
            date.utcEpochMillis(),
            date.offset.id,
            userId,
            chainId,
            offersTypeId
        )
        (refreshQueries.queryLastSyncTime().executeAsOneOrNull() ?: 0L) > 0L
    }

    /**
     * Picks the newest action whose dateStr equals "REDEEMED" by epoch millis; with no shopper
     * offer or no such action it falls back to the current time.
     */
    fun Offer.getLatestRedeemedDate(): OffsetDateTime =
        shopperOffer
            ?.actions
            ?.filter { it.dateStr == "REDEEMED" }
            ?.maxByOrNull { it.parseDate().utcEpochMillis() }
            ?.parseDate()
            ?: OffsetDateTime.now()

    /**
     * Writes the offer row, its redeemed date and its shopper actions. Callers run it inside an
     * open transaction.
     */
    fun redeem(userId: String, chainId: String, offer: Offer): Boolean {
        // Computed before the try, so the catch path records the same redeemed date.
        val redeemedAt = offer.getLatestRedeemedDate()

        try {
            // A missing Detail image falls back to an ImageDef of two empty strings.
            val detailImages = offer.resolveImageDef("Detail", imageDensity, deviceClass)

            stateQueries.insertOffer(
                chainId,
                offer.id,
                offer.temporalStatus,
                offer.retailerDisplayCategoryIds,
                offer.storeId,
                offer.isMultipleUse,
                offer.maxRedeemCount,
                offer.popularity,
                offer.offerDescription,
                offer.shortDescription,
                offer.terms,
                offer.parseActiveDate().utcEpochMillis(),
                offer.parseActiveDate().offset.id,
                offer.valueText,
                offer.parseExpirationDate().utcEpochMillis(),
                offer.parseExpirationDate().offset.id,
                offer.parseClipStartDate().utcEpochMillis(),
                offer.parseClipStartDate().offset.id,
                offer.parseClipEndDate().utcEpochMillis(),
                offer.parseClipEndDate().offset.id,
                offer.brand,
                offer.claimedCount,
                offer.maxTransactionRedeemCount,
                offer.isExclusive,
                offer.decorators,
                offer.isFeatured,
                offer.offerType,
                offer.offerValueType,
                offer.fundingType,
                offer.offerParameters,
                detailImages ?: ImageDef("", ""),
                offer.sortGroups
            )

            // Records the redeemed instant as UTC millis plus offset id, like the other stored
            // dates.
            redeemQueries.onOfferStateChanged(
                userId,
                chainId,
                offer.id,
                redeemedAt.utcEpochMillis(),
                redeemedAt.offset.id
            )

            saveActions(userId, chainId, offer)
        } catch (error: Exception) {
            // If any earlier write throws, the redeemed date is written again here; an exception
            // thrown from this call leaves redeem.
            redeemQueries.onOfferStateChanged(
                userId,
                chainId,
                offer.id,
                redeemedAt.utcEpochMillis(),
                redeemedAt.offset.id
            )
        }
        // The value is true whenever the method returns normally; failures surface only as
        // exceptions.
        return true
    }

    /**
     * Returns null and writes nothing when the offer has no shopperOffer.
     */
    fun saveActions(userId: String, chainId: String, offer: Offer): Unit? =
        offer.shopperOffer?.let { shopperOffer ->
            detailQueries.updateOfferFlags(
                offerId = offer.id,
                userUuid = userId,
                chainUuid = chainId,
                claimed = shopperOffer.isClaimed,
                loyaltyReward = shopperOffer.isLoyaltyReward,
                redeemed = shopperOffer.isRedeemed,
                source = shopperOffer.source,
                sourceId = shopperOffer.sourceId
            )

            // The stored shopper record supplies the internalId that links action rows to it.
            val shopperOfferRecord = detailQueries.queryOffer(
                offerId = offer.id,
                chainUuid = chainId,
                userUuid = userId
            ).executeAsOneOrNull()

            // Actions are skipped when no shopper record is found, since there is no internalId to
            // attach them to.
            shopperOffer.actions.forEach { action ->
                shopperOfferRecord?.internalId?.let { internalId ->
                    actionQueries.updateOfferDetails(
                        walletShopperOfferId = internalId,
                        chainUuid = chainId,
                        action = action.dateStr,
                        dateUtc = action.parseDate().utcEpochMillis(),
                        dateZoneOffset = action.parseDate().offset.id,
                        source = action.source,
                        sourceId = action.sourceId
                    )
                }
            }
        }

    /**
     * Returns true when the offer's stored state was created or changed to stateId, and false when
     * it already had that state.
     */
    fun claim(userId: String, chainId: String, offer: Offer, stateId: Int): Boolean {
        return try {
            val detailImages = offer.resolveImageDef("Detail", imageDensity, deviceClass)

            // Same offer row and image fallback as redeem.
            stateQueries.insertOffer(
                chainId,
                offer.id,
                offer.temporalStatus,
                offer.retailerDisplayCategoryIds,
                offer.storeId,
                offer.isMultipleUse,
                offer.maxRedeemCount,
                offer.popularity,
                offer.offerDescription,
                offer.shortDescription,
                offer.terms,
                offer.parseActiveDate().utcEpochMillis(),
                offer.parseActiveDate().offset.id,
                offer.valueText,
                offer.parseExpirationDate().utcEpochMillis(),
                offer.parseExpirationDate().offset.id,
                offer.parseClipStartDate().utcEpochMillis(),
                offer.parseClipStartDate().offset.id,
                offer.parseClipEndDate().utcEpochMillis(),
                offer.parseClipEndDate().offset.id,
                offer.brand,
                offer.claimedCount,
                offer.maxTransactionRedeemCount,
                offer.isExclusive,
                offer.decorators,
                offer.isFeatured,
                offer.offerType,
                offer.offerValueType,
                offer.fundingType,
                offer.offerParameters,
                detailImages ?: ImageDef("", ""),
                offer.sortGroups
            )

            // Actions are saved before the state row, so a failure in insertOffer below reaches
            // the catch with actions already written.
            saveActions(userId, chainId, offer)

            // If this insert succeeds the method returns true without checking the previous state.
            offerMutations.insertOffer(
                userUuid = userId,
                chainUuid = chainId,
                offerId = offer.id,
                stateId = stateId
            )

            true
        } catch (error: Exception) {
            // On any failure above, the current state decides what to do.
            val existingStateId = offerMutations.getStateIdByOffer(
                userUuid = userId,
                chainUuid = chainId,
                offerId = offer.id
            ).executeAsOneOrNull()

            // No state row: insert one; a state row with another id: update it; either way the row
            // count decides the result.
            when (existingStateId) {
                null -> {
                    offerMutations.insertOffer(
                        userUuid = userId,
                        chainUuid = chainId,
                        offerId = offer.id,
                        stateId = stateId
                    )

                    offerMutations.hasPositiveCount()
                }
                // Same state already stored: nothing is written and false is returned, so no
                // update is emitted.
                stateId -> false
                else -> {
                    offerMutations.updateStateId(
                        stateId = stateId,
                        userUuid = userId,
                        chainUuid = chainId,
                        offerId = offer.id
                    )

                    offerMutations.hasPositiveCount()
                }
            }
        }
    }

    /**
     * Claims or re-states a full Offer inside its own transaction and emits an update only after
     * commit.
     */
    private fun updateOfferState(
        userId: String,
        chainId: String,
        offer: Offer,
        stateId: Int,
        emitter: CompletableEmitter
    ) {

        var persistError: Exception? = null

        database.transaction {
            afterRollback { emitter.onError(persistError ?: Exception("unknown")) }

            // An exception escaping claim is stored and triggers rollback, which reports it via
            // afterRollback.
            try {
                val updated = claim(userId, chainId, offer, stateId)

                // Registered only after claim returned, so it sees the final updated flag.
                afterCommit {
                    emitter.onComplete()
                    if (updated) {
                        OfferStateUpdate(userId, chainId, StatefulOffer(offer, stateId)).emitUpdate()
                    }
                }
            } catch (error: Exception) {
                persistError = error
                rollback()
            }
        }
    }

    /**
     * Runs the lookup on the scheduler; a missing offer errors with MissingDataException.
     */
    fun getOfferState(
        userId: String,
        chainId: String,
        offerId: String
    ): Single<Int> = Single.create<Int> { emitter ->
        queryRedeemedOfferId(userId, chainId, offerId, emitter)
    }
        .subscribeOn(scheduler)

    /**
     * True when the summary query finds a row for the offer, evaluated on the scheduler.
     */
    fun getRedeemedOfferState(
        userId: String,
        chainId: String,
        offerId: String
    ): Single<Boolean> = Single.create<Boolean> { emitter ->
        queryRedeemedOffer(userId, chainId, offerId, emitter)
    }
        .subscribeOn(scheduler)

    /**
     * Stores redeemed offers; unlike syncClaimedOffers, stored offers missing from the list are
     * left as they are and no updates are produced.
     */
    fun persistRedeemedOffers(userId: String, chainId: String, redeemedOffers: List<Offer>) {
        // Passing 0 as the cutoff makes the query use the earliest epoch instant as its lower
        // bound, and each row is built with the redeemed state.
        val storedOffers = offerQueries.queryRedeemedOffers(
            userUuid = userId,
            chainUuid = chainId,
            mapper = OfferStore.createStatefulOfferBuilder(
                stateId = Offer.getRedeemedOrdinal(),
                swiftlyImageDensity = imageDensity,
                swiftlyDeviceClass = deviceClass
                ),
            redeemedDateUtc = 0
        )
            .executeAsList()
            .map {
                it.offer.id to it
            }
            .toMap()
            .toMutableMap()

        // 1: offer is not stored yet, 0: offer is already stored
        val newOffers = redeemedOffers.map { offer ->
            if (storedOffers.remove(offer.id)?.stateId == null) offer to 1 else offer to 0
        }

        // Every offer is processed; already stored ones get updateOfferStatus first, and redeem's
        // result is ignored.
        newOffers
            .filter { it.second == 1 || it.second == 0 }
            .forEach { (newOffer, status) ->
                if (status == 0) {
                    stateQueries.updateOfferStatus(
                        chainUuid = chainId,
                        offerId = newOffer.id
                    )
                }
                redeem(userId, chainId, newOffer)
            }
    }

    /**
     * Example: withinDays 30 gives the UTC epoch millis of this moment minus 30 days; 0 gives now.
     */
    fun withinDaysCutoff(withinDays: Long) =
        OffsetDateTime.now().minusDays(withinDays).utcEpochMillis()

    /**
     * Pushes the update to every current subscriber of allOffers.
     */
    fun OfferStateUpdate.emitUpdate() {
        updates.onNext(this)
    }

    /**
     * Returns the subject itself.
     */
    override val allOffers: Observable<OfferStateUpdate> get() = updates

    /**
     * Reads the refresh time stored for a type; saveOffers writes 0 for claimed offers and 1 for
     * redeemed ones.
     */
    override fun getLastRefresh(
        userId: String,
        chainId: String,
        refreshType: Int
    ): Single<OffsetDateTime> = Single.create<OffsetDateTime> { emitter ->
        queryRefreshTime(userId, chainId, refreshType, emitter)
    }
        .subscribeOn(scheduler)

    /**
     * Loads the whole list in one query on the scheduler, then emits each offer after enriching it
     * with shopper state.
     */
    override fun fetchRedeemedOffers(
        userId: String,
        chainId: String,
        withinDays: Long
    ): Observable<Offer> = Single.fromCallable {
        queryRedeemedOffers(userId, chainId, withinDays)
    }
        .flattenAsObservable()
        .map(createOfferMapper(chainId, userId))
        .subscribeOn(scheduler)

    /**
     * All the work is deferred to subscription and runs on the scheduler; see saveOffers for the
     * result and error rules.
     */
    override fun overwriteState(
        userId: String,
        chainId: String,
        claimedOffers: List<Offer>?,
        redeemedOffers: List<Offer>?,
        contextualData: Map<String, Any>?
    ): Single<OfferStore.OverwriteStateResult> =
        Single.create<OfferStore.OverwriteStateResult> { emitter ->
            saveOffers(claimedOffers, redeemedOffers, userId, chainId, contextualData, emitter)
        }
            .subscribeOn(scheduler)

    /**
     * Both lookups must succeed; if either errors the zip errors, otherwise a stored claimed state
     * with a found summary row yields the redeemed ordinal.
     */
    override fun getOfferStateId(
        userId: String,
        chainId: String,
        offerId: String
    ): Single<Int> = Single.zip(
        getOfferState(userId, chainId, offerId),
        getRedeemedOfferState(userId, chainId, offerId),
        BiFunction { offerState: Int, isRedeemed: Boolean ->
            offerState
                .resolveOfferState(isRedeemed)
        }
    )

    /**
     * Only changes an offer already stored, looked up by id.
     */
    override fun updateOfferState(
        userId: String,
        chainId: String,
        offerId: String,
        stateId: Int
    ): Completable = Completable.create { emitter ->
        updateOfferState(
            stateId = stateId,
            userId = userId,
            chainId = chainId,
            offerId = offerId,
            emitter = emitter
        )
    }.subscribeOn(scheduler)

    /**
     * Unlike updateOfferState, takes a full Offer and inserts it when missing.
     */
    override fun saveOfferState(
        userId: String,
        chainId: String,
        offer: Offer,
        stateId: Int
    ): Completable = Completable.create { emitter ->
        updateOfferState(
            userId = userId,
            chainId = chainId,
            offer = offer,
            stateId = stateId,
            emitter = emitter
        )
    }
        .subscribeOn(scheduler)

    /**
     * The state filter picks rows; each row keeps its stateId while its offer is enriched.
     */
    override fun fetchStatefulOffers(
        userId: String,
        chainId: String,
        stateIdInclusionFilter: Set<Int>,
        withinDays: Long
    ): Observable<StatefulOffer> = Single.fromCallable {
        queryOffersByState(userId, chainId, stateIdInclusionFilter)
    }
        .flattenAsObservable()
        .map { mapOfferRow(chainId, userId, it) }
        .subscribeOn(scheduler)

    /**
     * Builds a new mapper on each call and applies it once.
     */
    fun mapOffer(chainId: String, userId: String, offer: Offer): Offer =
        createOfferMapper(chainId, userId).invoke(offer)

    /**
     * Copies every field of the original offer except shopper state, which is rebuilt from the
     * stored detail record and its actions; one query per offer, plus one for actions when a
     * record exists.
     */
    fun createOfferMapper(chainId: String, userId: String): (Offer) -> Offer = object : (Offer) -> Offer {
        override fun invoke(original: Offer) =
            detailQueries
            .queryOffer(original.id, chainId, userId)
            .executeAsOneOrNull()
                .let { offerDetails ->
                    Offer.Data(
                        original.id,
                        original.temporalStatus,
                        original.retailerDisplayCategoryIds,
                        original.storeId,
                        original.isMultipleUse,
                        original.maxRedeemCount,
                        original.popularity,
                        original.offerDescription,
                        original.shortDescription,
                        original.terms,
                        original.activeDateStr,
                        original.valueText,
                        original.expirationDateStr,
                        original.clipStartDateStr,
                        original.clipEndDateStr,
                        original.brand,
                        original.claimedCount,
                        original.maxTransactionRedeemCount,
                        original.isExclusive,
                        original.decorators,
                        offerDetails?.let {
                            // With no stored detail record the shopper state is null; otherwise
                            // actions are read by the record's internalId.
                            OfferState.Data(
                                actionQueries.queryOfferDetails(
                                    walletShopperOfferId = it.internalId,
                                    chainUuid = chainId,
                                    mapper = ActionMapper
                                )
                                    .executeAsList(),
                                offerDetails.claimed,
                                offerDetails.loyaltyReward,
                                offerDetails.redeemed,
                                offerDetails.source,
                                offerDetails.sourceId
                            )
                        },
                        original.isFeatured,
                        original.offerType,
                        original.offerValueType,
                        original.fundingType,
                        original.offerParameters,
                        original.images,
                        original.sortGroups
                    )
                }
    }

    /**
     * Maps an action row to OfferAction.Data, rebuilding its date from UTC millis and the stored
     * offset id.
     */
    private object ActionMapper : (String, Long, String, String, String?) -> OfferAction.Data {
        override fun invoke(
            action: String,
            actionEpochMillis: Long,
            actionZoneOffset: String,
            source: String,
            sourceId: String?
        ) = OfferAction.Data(
            action,
            OfferStore.run { actionEpochMillis.formatOffsetDateTime(actionZoneOffset) },
            source,
            sourceId
        )
    }
}
