/*
 * Models one offer record decoded by kotlinx.serialization and exposes it through the FullOffer
 * interface. Most JSON keys map straight onto public overriding properties. Several keys are held
 * as private raw strings under their wire names and reach callers only through computed getters.
 * Status-like strings become enums on every read, falling back to each enum's UNKNOWN constant, so
 * an unrecognized value never fails decoding. A custom toString prints those raw strings instead
 * of the mapped values.
 */
package offers

import app.coupons.ClipType
import app.coupons.FullOffer
import app.coupons.FundingSource
import app.coupons.OfferGroup
import app.coupons.OfferSource
import app.coupons.OfferStatus
import app.coupons.RewardGroup
import app.coupons.RewardType
import app.coupons.RewardValueType
import app.coupons.WeeklySchedule
import app.image2.ImageGroup
import app.offset.Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic encoding writes the serial name Offer as the type discriminator. Properties with a
 * default, all nullable here, may be absent from input. Every other property must be present or
 * decoding throws, so storeId, which is nullable but has no default, needs its key even when the
 * value is null.
 */
@Serializable
@SerialName("Offer")
public data class Offer(
    @SerialName("activeDate")
    private val _activeDate: String,
    public override val brand: String,
    public override val chainId: String,
    public override val claimedCount: Int? = null,
    @SerialName("clipEndDate")
    private val _clipEndDate: String,
    @SerialName("clipStartDate")
    private val _clipStartDate: String,
    @SerialName("clipType")
    private val _clipType: String,
    public override val daysToRedeemAfterClip: Int? = null,
    public override val decorators: List<HolderInterface>? = null,
    public override val dynamicOfferDates: Boolean,
    @SerialName("expirationDate")
    private val _expirationDate: String,
    public override val featured: Boolean,
    public override val forCustomerService: Boolean,
    @SerialName("fundingType")
    private val _fundingType: String,
    public override val gs1CompanyPrefix: String? = null,
    public override val id: String,
    public override val images: List<ImageGroup>,
    public override val importDateTime: Timestamp,
    public override val isExclusive: Boolean,
    public override val isGeoRestricted: Boolean,
    public override val isStackable: Boolean,
    public override val isTender: Boolean,
    public override val isValueVariable: Boolean,
    public override val issuer: String? = null,
    public override val issuerOfferId: String? = null,
    public override val issuerStatus: String,
    public override val keywordSearchSortValue: Float,
    public override val maxAllClipCount: Int? = null,
    public override val maxFreeValueCents: Int,
    public override val maxRedeemCount: Int? = null,
    public override val maxTransactionRedeemCount: Int? = null,
    public override val multipleUse: Boolean,
    public override val offerCode: Int? = null,
    public override val offerDescription: String,
    @SerialName("offerIssuerType")
    private val _offerIssuerType: String,
    public override val offerMaxValue: Int? = null,
    public override val offerParameters: WeeklySchedule? = null,
    @SerialName("offerType")
    private val _offerType: String,
    @SerialName("offerValueType")
    private val _offerValueType: String,
    public override val popularity: Double? = null,
    public override val rankSortValue: Int,
    public override val redemptionGating: String? = null,
    public override val retailerDisplayCategoryIds: List<String>,
    public override val savingsSortValue: Int,
    public override val shopperOffer: OfferGroup? = null,
    public override val shortDescription: String,
    public override val sortGroups: List<RewardGroup>,
    public override val sourceCategory: String,
    public override val sourceId: String,
    public override val sourceOfferId: String,
    public override val storeId: String?,
    public override val tags: List<String>? = null,
    @SerialName("temporalStatus")
    private val _temporalStatus: String,
    public override val terms: String,
    public override val upcaCode: String? = null,
    public override val updateDateTime: Timestamp,
    public override val valueText: String,
) : FullOffer {
    // Matching is an exact, case-sensitive comparison against the enum constant names, redone on
    // each access with a fresh values() array and a linear scan. For example, a raw value of
    // clipped would not match a constant named CLIPPED and yields UNKNOWN. The same pattern backs
    // the other enum getters below.
    public override val clipType: ClipType get() = ClipType.values().firstOrNull { it.name == _clipType } ?: ClipType.UNKNOWN
    public override val details: String get() = _clipEndDate
    public override val displayPrice: String get() = _activeDate
    public override val expirationText: String get() = _expirationDate
    // Reads the fundingType key, so the wire name and the property name differ; a string with no
    // matching constant gives UNKNOWN rather than an exception.
    public override val fundingSource: FundingSource get() = FundingSource.values().firstOrNull { it.name == _fundingType } ?: FundingSource.UNKNOWN
    // Derived from offerIssuerType, not from sourceId or sourceCategory, which stay plain strings.
    public override val offerSource: OfferSource get() = OfferSource.values().firstOrNull { it.name == _offerIssuerType } ?: OfferSource.UNKNOWN
    public override val promotionText: String get() = _clipStartDate
    public override val rewardValueType: RewardValueType get() = RewardValueType.values().firstOrNull { it.name == _offerValueType } ?: RewardValueType.UNKNOWN
    // Because the mapping is recomputed from the stored string each time, status always reflects
    // _temporalStatus, but nothing is cached. Code that reads it in a tight loop pays for the scan
    // on every call.
    public override val status: OfferStatus get() = OfferStatus.values().firstOrNull { it.name == _temporalStatus } ?: OfferStatus.UNKNOWN
    public override val type: RewardType get() = RewardType.values().firstOrNull { it.name == _offerType } ?: RewardType.UNKNOWN

    // Overrides the data class default so the raw underscore fields appear under their private
    // names. Logs then show the exact strings received even when the enum getters would report
    // UNKNOWN. The printed class name differs from Offer, and the getter-only properties are left
    // out.
    override fun toString(): String =
        "KxsSwiftlyOffer(_activeDate=${_activeDate}, brand=$brand, chainId=$chainId, claimedCount=$claimedCount" +
            ", _clipEndDate=${_clipEndDate}, _clipStartDate=${_clipStartDate}, _clipType=${_clipType}" +
            ", daysToRedeemAfterClip=$daysToRedeemAfterClip, decorators=$decorators" +
            ", dynamicOfferDates=$dynamicOfferDates, _expirationDate=${_expirationDate}, featured=$featured" +
            ", forCustomerService=$forCustomerService, _fundingType=${_fundingType}" +
            ", gs1CompanyPrefix=$gs1CompanyPrefix, id=$id, images=$images, importDateTime=$importDateTime" +
            ", isExclusive=$isExclusive, isGeoRestricted=$isGeoRestricted, isStackable=$isStackable" +
            ", isTender=$isTender, isValueVariable=$isValueVariable, issuer=$issuer" +
            ", issuerOfferId=$issuerOfferId, issuerStatus=$issuerStatus" +
            ", keywordSearchSortValue=$keywordSearchSortValue, maxAllClipCount=$maxAllClipCount" +
            ", maxFreeValueCents=$maxFreeValueCents, maxRedeemCount=$maxRedeemCount" +
            ", maxTransactionRedeemCount=$maxTransactionRedeemCount, multipleUse=$multipleUse" +
            ", offerCode=$offerCode, offerDescription=$offerDescription" +
            ", _offerIssuerType=${_offerIssuerType}, offerMaxValue=$offerMaxValue" +
            ", offerParameters=$offerParameters, _offerType=${_offerType}, _offerValueType=${_offerValueType}" +
            ", popularity=$popularity, rankSortValue=$rankSortValue, redemptionGating=$redemptionGating" +
            ", retailerDisplayCategoryIds=$retailerDisplayCategoryIds, savingsSortValue=$savingsSortValue" +
            ", shopperOffer=$shopperOffer, shortDescription=$shortDescription, sortGroups=$sortGroups" +
            ", sourceCategory=$sourceCategory, sourceId=$sourceId, sourceOfferId=$sourceOfferId" +
            ", storeId=$storeId, tags=$tags, _temporalStatus=${_temporalStatus}, terms=$terms" +
            ", upcaCode=$upcaCode, updateDateTime=$updateDateTime, valueText=$valueText)"

    // The serialization plugin attaches the generated serializer() to this companion, so callers
    // can write Offer.serializer(). The empty body also gives other code a receiver for extension
    // functions on Offer.Companion.
    public companion object
}
