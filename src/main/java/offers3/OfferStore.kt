/*
 * Defines the offer storage contract and the helpers that build offers from flat stored values.
 * Interface methods read and write per-user, per-chain offer state as RxJava streams; create hands
 * back the OfferWalletDataSource implementation. The companion's builder lambdas take raw columns,
 * including epoch-millisecond dates paired with zone-offset strings, and turn them into Offer.Data
 * with ISO offset date strings and a one-element image list. The screen density and device class
 * are bound once, when a builder or mapper is made, and then applied to every offer it produces.
 */
package offers3

import app.image.ImageDef
import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import app.image.resolveImageDef
import app.offer.codec.OfferDatabase
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.offers4.DimensionGroup
import app.offers4.Offer
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import app.util2.epochMillisWithOffset
import app.wallet.WalletDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Every method is keyed by userId and chainId, so one store holds state for several users and
 * chains side by side.
 */
interface OfferStore : WalletDataSource {
    /**
     * Both timestamps are nullable, so callers must handle a missing refresh time for either list.
     */
    data class OverwriteStateResult(
        val lastClaimedOffersRefresh: OffsetDateTime?,
        val lastRedeemedOffersRefresh: OffsetDateTime?
    )

    /**
     * A shared stream of state updates, as opposed to the per-call queries below.
     */
    val allOffers: Observable<OfferStateUpdate>

    /**
     * refreshType is a plain Int, so the caller must pass a value the implementation recognises.
     */
    fun getLastRefresh(userId: String, chainId: String, refreshType: Int): Single<OffsetDateTime>

    /**
     * The default 91-day window matches the default used by fetchCategoryOffers.
     */
    fun fetchRedeemedOffers(userId: String, chainId: String, withinDays: Long = 91): Observable<Offer>

    /**
     * Both offer lists and the contextual data are nullable, so a caller may supply only one of
     * the lists.
     */
    fun overwriteState(
        userId: String,
        chainId: String,
        claimedOffers: List<Offer>?,
        redeemedOffers: List<Offer>?,
        contextualData: Map<String, Any>?
    ): Single<OverwriteStateResult>

    /**
     * Returns the stored state id for a single offer; the same Int ids are passed to
     * updateOfferState and saveOfferState.
     */
    fun getOfferStateId(userId: String, chainId: String, offerId: String): Single<Int>

    fun updateOfferState(
        userId: String,
        chainId: String,
        offerId: String,
        stateId: Int
    ): Completable

    /**
     * Unlike updateOfferState, this takes the whole Offer rather than only its id.
     */
    fun saveOfferState(userId: String, chainId: String, offer: Offer, stateId: Int): Completable

    /**
     * fetchCategoryOffers calls this with a one-element set holding Offer.getClaimedOrdinal(), and
     * then reads .offer from each result.
     */
    fun fetchStatefulOffers(
        userId: String,
        chainId: String,
        stateIdInclusionFilter: Set<Int>,
        withinDays: Long
    ): Observable<StatefulOffer>

    companion object {
        // Turns epoch milliseconds plus an offset string into text through epochMillisWithOffset
        // and ISO_OFFSET_DATE_TIME, which writes the date, the time and an offset such as +02:00
        // or Z.
        fun Long.formatOffsetDateTime(offset: String): String = epochMillisWithOffset(offset).format(
            DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        // Always yields exactly one element with one variant: altText and url come from the
        // ImageDef, density and device class from the arguments, and caption, isDefault, use and
        // type are fixed.
        fun ImageDef.toImageList(
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String
        ): List<ImageElement.Data> = listOf(
            ImageElement.Data(
                altText = altText,
                caption = "",
                isDefault = false,
                metadata = listOf(
                    ImageVariant.Data(
                        density = swiftlyImageDensity,
                        deviceClass = swiftlyDeviceClass,
                        url = url
                    )
                ),
                use = "UNKNOWN",
                type = ImageType.default
            )
        )

        // Returns the interface type, so callers do not depend on OfferWalletDataSource directly.
        fun create(
            db: OfferDatabase,
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String
        ): OfferStore = OfferWalletDataSource(
            db,
            swiftlyImageDensity,
            swiftlyDeviceClass
        )

        // Returns a positional lambda, so the argument order at the call site must match this
        // parameter list exactly. Each date arrives as an epoch-millisecond Long followed by its
        // zone offset, and the four pairs become formatted strings. shopperOffer is always null,
        // images come from imageDef through toImageList, and sortMetaData becomes sortGroups. Many
        // adjacent parameters share the String type, so swapped arguments still compile.
        fun createOfferBuilder(swiftlyImageDensity: String, swiftlyDeviceClass: String) =
            { id: String,
              retailerDisplayCategoryIds: List<String>,
              storeId: String?,
              isMultipleUse: Boolean,
              maxRedeemCount: Int?,
              popularity: Double?,
              brand: String,
              claimedCount: Int?,
              decorators: List<OfferDecorator>?,
              isFeatured: Boolean,
              fundingType: String,
              offerParameters: OfferParameters?,
              imageDef: ImageDef,
              temporalStatus: String,
              expirationDate: Long,
              expirationDateZoneOffset: String,
              activeDate: Long,
              activeDateZoneOffset: String,
              clipStartDate: Long,
              clipStartDateZoneOffset: String,
              clipEndDate: Long,
              clipEndDateZoneOffset: String,
              maxTransactionRedeemCount: Int?,
              valueText: String,
              offerDescription: String,
              shortDescription: String,
              terms: String,
              offerValueType: String,
              offerType: String,
              isExclusive: Boolean,
              sortMetaData: List<DimensionGroup> ->

                val offerData = Offer.Data(
                    id = id,
                    temporalStatus = temporalStatus,
                    retailerDisplayCategoryIds = retailerDisplayCategoryIds,
                    storeId = storeId,
                    isMultipleUse = isMultipleUse,
                    maxRedeemCount = maxRedeemCount,
                    popularity = popularity,
                    offerDescription = offerDescription,
                    shortDescription = shortDescription,
                    terms = terms,
                    activeDateStr = activeDate.formatOffsetDateTime(activeDateZoneOffset),
                    valueText = valueText,
                    expirationDateStr = expirationDate.formatOffsetDateTime(expirationDateZoneOffset),
                    clipStartDateStr = clipStartDate.formatOffsetDateTime(clipStartDateZoneOffset),
                    clipEndDateStr = clipEndDate.formatOffsetDateTime(clipEndDateZoneOffset),
                    brand = brand,
                    claimedCount = claimedCount,
                    maxTransactionRedeemCount = maxTransactionRedeemCount,
                    isExclusive = isExclusive,
                    decorators = decorators,
                    shopperOffer = null,
                    isFeatured = isFeatured,
                    offerType = offerType,
                    offerValueType = offerValueType,
                    fundingType = fundingType,
                    offerParameters = offerParameters,
                    images = imageDef.toImageList(
                        swiftlyImageDensity,
                        swiftlyDeviceClass
                    ),
                    sortGroups = sortMetaData
                )

                offerData
            }

        // Forwards every Offer member to the wrapped offer except images, which is built once at
        // construction.
        private class ImagedOffer(
            imageDef: ImageDef,
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String,
            private val offer: Offer
        ) : Offer by offer {
            /**
             * Computed when the object is made, so later reads return this one list rather than
             * the wrapped offer's images.
             */
            override val images: List<ImageElement> =
                imageDef.toImageList(swiftlyImageDensity, swiftlyDeviceClass)
        }

        // Looks up the "Detail" image for the bound density and device class. If none resolves, it
        // uses an ImageDef made from two empty strings, so every mapped offer still gets a
        // one-element image list.
        fun createImagedOfferMapper(swiftlyImageDensity: String, swiftlyDeviceClass: String): (Offer) -> Offer =
            { offer: Offer ->
                val imageDef = offer.resolveImageDef("Detail",
                    swiftlyImageDensity,
                    swiftlyDeviceClass
                ) ?: ImageDef("", "")
                ImagedOffer(imageDef, swiftlyImageDensity, swiftlyDeviceClass, offer)
            }

        // Builds the same Offer.Data as createOfferBuilder, but wraps it in a StatefulOffer. The
        // stateId is fixed when the builder is made, so every offer from one builder shares that
        // state. The last parameter, named offers, is the list of dimension groups stored as
        // sortGroups, not a list of offers.
        fun createStatefulOfferBuilder(
            stateId: Int,
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String
        ) = { id: String,
              retailerDisplayCategoryIds: List<String>,
              storeId: String?,
              isMultipleUse: Boolean,
              maxRedeemCount: Int?,
              popularity: Double?,
              brand: String,
              claimedCount: Int?,
              decorators: List<OfferDecorator>?,
              isFeatured: Boolean,
              fundingType: String,
              offerParameters: OfferParameters?,
              imageDef: ImageDef,
              temporalStatus: String,
              expirationDate: Long,
              expirationDateZoneOffset: String,
              activeDate: Long,
              activeDateZoneOffset: String,
              clipStartDate: Long,
              clipStartDateZoneOffset: String,
              clipEndDate: Long,
              clipEndDateZoneOffset: String,
              maxTransactionRedeemCount: Int?,
              valueText: String,
              offerDescription: String,
              shortDescription: String,
              terms: String,
              offerValueType: String,
              offerType: String,
              isExclusive: Boolean,
              offers: List<DimensionGroup> ->

                val offerData = Offer.Data(
                    id = id,
                    temporalStatus = temporalStatus,
                    retailerDisplayCategoryIds = retailerDisplayCategoryIds,
                    storeId = storeId,
                    isMultipleUse = isMultipleUse,
                    maxRedeemCount = maxRedeemCount,
                    popularity = popularity,
                    offerDescription = offerDescription,
                    shortDescription = shortDescription,
                    terms = terms,
                    activeDateStr = activeDate.formatOffsetDateTime(activeDateZoneOffset),
                    valueText = valueText,
                    expirationDateStr = expirationDate.formatOffsetDateTime(expirationDateZoneOffset),
                    clipStartDateStr = clipStartDate.formatOffsetDateTime(clipStartDateZoneOffset),
                    clipEndDateStr = clipEndDate.formatOffsetDateTime(clipEndDateZoneOffset),
                    brand = brand,
                    claimedCount = claimedCount,
                    maxTransactionRedeemCount = maxTransactionRedeemCount,
                    isExclusive = isExclusive,
                    decorators = decorators,
                    shopperOffer = null,
                    isFeatured = isFeatured,
                    offerType = offerType,
                    offerValueType = offerValueType,
                    fundingType = fundingType,
                    offerParameters = offerParameters,
                    images = imageDef.toImageList(
                        swiftlyImageDensity,
                        swiftlyDeviceClass
                    ),
                    sortGroups = offers
                )

                StatefulOffer(
                    offer = offerData,
                    stateId = stateId
                )
            }

        // Here the state id arrives per call as the Int after temporalStatus, so one builder can
        // produce offers in different states. The parameter order differs from the other two
        // builders: offerId comes first, retailerDisplayCategoryIds follows offerType, and
        // isExclusive follows retailerDisplayCategoryIds. The explicit function type fixes that
        // order, and because of the many adjacent String slots the compiler catches only some
        // mismatches.
        @Suppress("LongParameterList")
        fun createStatefulOfferBuilderNoState(
            swiftlyImageDensity: String,
            swiftlyDeviceClass: String
        ): (
            String,
            String?,
            Boolean,
            Int?,
            Double?,
            String,
            Int?,
            List<OfferDecorator>?,
            Boolean,
            String,
            OfferParameters?,
            ImageDef,
            String,
            Int,
            Long,
            String,
            Long,
            String,
            Long,
            String,
            Long,
            String,
            Int?,
            String,
            String,
            String,
            String,
            String,
            String,
            List<String>,
            Boolean,
            List<DimensionGroup>
        ) -> StatefulOffer =
            { offerId,
              storeId,
              isMultipleUse,
              maxRedeemCount,
              popularity,
              brand,
              claimedCount,
              decorators,
              isFeatured,
              fundingType,
              offerParameters,
              imageDef,
              temporalStatus,
              stateId,
              expirationDate,
              expirationDateZoneOffset,
              activeDate,
              activeDateZoneOffset,
              clipStartDate,
              clipStartDateZoneOffset,
              clipEndDate,
              clipEndDateZoneOffset,
              maxTransactionRedeemCount,
              valueText,
              offerDescription,
              shortDescription,
              terms,
              offerValueType,
              offerType,
              retailerDisplayCategoryIds,
              isExclusive,
              offers ->

                val offerData = Offer.Data(
                    id = offerId,
                    temporalStatus = temporalStatus,
                    retailerDisplayCategoryIds = retailerDisplayCategoryIds,
                    storeId = storeId,
                    isMultipleUse = isMultipleUse,
                    maxRedeemCount = maxRedeemCount,
                    popularity = popularity,
                    offerDescription = offerDescription,
                    shortDescription = shortDescription,
                    terms = terms,
                    activeDateStr = activeDate.formatOffsetDateTime(activeDateZoneOffset),
                    valueText = valueText,
                    expirationDateStr = expirationDate.formatOffsetDateTime(expirationDateZoneOffset),
                    clipStartDateStr = clipStartDate.formatOffsetDateTime(clipStartDateZoneOffset),
                    clipEndDateStr = clipEndDate.formatOffsetDateTime(clipEndDateZoneOffset),
                    brand = brand,
                    claimedCount = claimedCount,
                    maxTransactionRedeemCount = maxTransactionRedeemCount,
                    isExclusive = isExclusive,
                    decorators = decorators,
                    shopperOffer = null,
                    isFeatured = isFeatured,
                    offerType = offerType,
                    offerValueType = offerValueType,
                    fundingType = fundingType,
                    offerParameters = offerParameters,
                    images = imageDef.toImageList(
                        swiftlyImageDensity,
                        swiftlyDeviceClass
                    ),
                    sortGroups = offers
                )

                StatefulOffer(offer = offerData, stateId = stateId)
            }
    }
}
