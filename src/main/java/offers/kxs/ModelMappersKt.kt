/*
 * Converts the app's offer, image, decorator, category-page and cache models into their Kxs
 * serializable counterparts, and encodes or decodes the two cached aggregates with a BinaryFormat
 * the caller supplies. Every mapper except toSerializableBatch returns the receiver unchanged when
 * it already has the target Kxs type, so converting a value twice builds no new object. Conversion
 * runs top-down: toSerializableRecord and toSerializableBatch reach toSerializableDetail, which
 * hands off to the parameter, shopper-state, image, decorator and sort-group mappers. Ads and
 * taxonomy nodes go to toLocatedData and toKxsNode from other packages.
 */
package offers.kxs

import ads.kxs.toLocatedData
import app.serialization.encodeToByteArray
import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import kotlinx.serialization.BinaryFormat
import app.offer.codec.CachedMerchandizedProductCategoryInfo
import app.offer.codec.CachedOffersList
import app.offers4.BoGoParameters
import app.offers4.CategoryPage
import app.offers4.CentsOffParameters
import app.offers4.CompoundCentsOffParameters
import app.offers4.CompoundFixedPriceParameters
import app.offers4.Dimension
import app.offers4.DimensionGroup
import app.offers4.ExpiringOfferDecorator
import app.offers4.FixedPriceParameters
import app.offers4.FreeOfferParameters
import app.offers4.Offer
import app.offers4.OfferAction
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import app.offers4.OfferState
import app.offers4.OrderTotalParameters
import app.offers4.PercentOffParameters
import taxonomy3.toKxsNode

/**
 * The arguments are positional, so this call relies on KxsCentsOffParameters taking the day list,
 * value and buy quantity in that order. The next three mappers follow the same pattern.
 */
fun CentsOffParameters.toSerializableOption(): KxsCentsOffParameters {
    if (this is KxsCentsOffParameters) return this
    return KxsCentsOffParameters(availableDayInts, offerValue, buyQuantity)
}

fun FreeOfferParameters.toSerializableTag(): KxsFreeOfferParameters {
    if (this is KxsFreeOfferParameters) return this
    return KxsFreeOfferParameters(availableDayInts, offerValue, buyQuantity)
}

fun FixedPriceParameters.toSerializableBadge(): KxsFixedPriceParameters {
    if (this is KxsFixedPriceParameters) return this
    return KxsFixedPriceParameters(availableDayInts, offerValue, buyQuantity)
}

fun PercentOffParameters.toSerializableMarker(): KxsPercentOffParameters {
    if (this is KxsPercentOffParameters) return this
    return KxsPercentOffParameters(availableDayInts, offerValue, buyQuantity)
}

/**
 * Named arguments keep getQuantity, which only this BoGo mapper carries, from being swapped with
 * buyQuantity.
 */
fun BoGoParameters.toSerializableBundle(): KxsBoGoParameters {
    if (this is KxsBoGoParameters) return this
    return KxsBoGoParameters(
        availableDayInts = this.availableDayInts,
        offerValue = this.offerValue,
        buyQuantity = this.buyQuantity,
        getQuantity = this.getQuantity
    )
}

/**
 * minPurchase, maxPurchase and maxRewardQuantity are copied along with the common fields.
 */
fun OrderTotalParameters.toSerializableCounter(): KxsOrderTotalParameters {
    if (this is KxsOrderTotalParameters) return this
    // The arguments are positional, so this call relies on the constructor order: day list, value,
    // maxPurchase, maxRewardQuantity, minPurchase. No buyQuantity is copied here.
    return KxsOrderTotalParameters(availableDayInts, offerValue, maxPurchase, maxRewardQuantity, minPurchase)
}

fun CompoundCentsOffParameters.toSerializableChoice(): KxsCompoundCentsOffParameters {
    if (this is KxsCompoundCentsOffParameters) return this
    return KxsCompoundCentsOffParameters(
        availableDayInts = this.availableDayInts,
        offerValue = this.offerValue,
        buyQuantity = this.buyQuantity,
    )
}

fun CompoundFixedPriceParameters.toSerializableSlot(): KxsCompoundFixedPriceParameters {
    if (this is KxsCompoundFixedPriceParameters) return this
    return KxsCompoundFixedPriceParameters(
        availableDayInts = this.availableDayInts,
        offerValue = this.offerValue,
        buyQuantity = this.buyQuantity,
    )
}

/**
 * This is the fallback for parameter types with no dedicated mapper. Only availableDayInts and
 * offerValue survive, so any subtype fields are dropped.
 */
fun OfferParameters.toSerializableItem(): KxsBaseOfferParameters {
    if (this is KxsBaseOfferParameters) return this
    return KxsBaseOfferParameters(
        availableDayInts = this.availableDayInts,
        offerValue = this.offerValue,
    )
}

/**
 * Picks the dedicated mapper by runtime type, and the first matching branch wins if a value
 * implements more than one of these interfaces. For example, a BoGoParameters with buyQuantity 2
 * and getQuantity 1 maps to a KxsBoGoParameters that keeps both values, while an unlisted subtype
 * reaches toSerializableItem.
 */
fun OfferParameters.toSerializableAttribute(): KxsOfferParameters {
    // This check comes before the when, so any Kxs parameter type, including one with no branch
    // below, is returned untouched instead of being flattened by toSerializableItem.
    if (this is KxsOfferParameters) return this
    return when (this) {
        is BoGoParameters -> this.toSerializableBundle()
        is CentsOffParameters -> this.toSerializableOption()
        is CompoundCentsOffParameters -> this.toSerializableChoice()
        is CompoundFixedPriceParameters -> this.toSerializableSlot()
        is FixedPriceParameters -> this.toSerializableBadge()
        is FreeOfferParameters -> this.toSerializableTag()
        is OrderTotalParameters -> this.toSerializableCounter()
        is PercentOffParameters -> this.toSerializableMarker()
        else -> this.toSerializableItem()
    }
}

/**
 * Images are mapped field by field. Each variant in metadata, and the type, go through the two
 * mappers below, so a variant that is already Kxs is reused inside a new image.
 */
fun ImageElement.toSerializableDeclaration(): KxsMultiDensityImage {
    if (this is KxsMultiDensityImage) return this
    return KxsMultiDensityImage(
        use = this.use,
        altText = this.altText,
        isDefault = this.isDefault,
        metadata = this.metadata.map { it.toSerializableDensityValue() },
        type = this.type.toSerializableNamedType(),
        caption = this.caption
    )
}

fun ImageVariant.toSerializableDensityValue(): KxsImageMeta {
    return if (this is KxsImageMeta) this else KxsImageMeta(
        density = this.density,
        deviceClass = this.deviceClass,
        url = this.url
    )
}

fun ImageType.toSerializableNamedType(): KxsImageType {
    return if (this is KxsImageType) this else KxsImageType(
        height = this.height,
        width = this.width,
        name = this.name,
        description = this.description
    )
}

/**
 * KxsTypeNamed is tested first, so a KxsExpiringOfferDecorator or KxsBaseOfferDecorator passes
 * through untouched. A plain ExpiringOfferDecorator keeps its expireDateStr, while any other
 * decorator is reduced to type and priority.
 */
fun OfferDecorator.toSerializableEntry(): KxsTypeNamed {
    return when (this) {
        is KxsTypeNamed -> this
        is ExpiringOfferDecorator -> this.toSerializableLabel()
        else -> this.toKxsBaseOfferDecorator()
    }
}

/**
 * Keeps expireDateStr alongside type and priority; that field would be lost if the decorator went
 * to toKxsBaseOfferDecorator instead.
 */
fun ExpiringOfferDecorator.toSerializableLabel(): KxsExpiringOfferDecorator {
    return if (this is KxsExpiringOfferDecorator) this else KxsExpiringOfferDecorator(
        type = this.type,
        priority = this.priority,
        expireDateStr = this.expireDateStr
    )
}

fun OfferDecorator.toKxsBaseOfferDecorator(): KxsBaseOfferDecorator {
    return if (this is KxsBaseOfferDecorator) this else KxsBaseOfferDecorator(
        type = this.type,
        priority = this.priority
    )
}

/**
 * The nullable parts (offerParameters, shopperOffer, decorators) stay null through ?. rather than
 * becoming empty values. Images and sortGroups are always mapped, so an empty source list gives an
 * empty list. Scalar fields are copied as they are.
 */
fun Offer.toSerializableDetail(): KxsOffer {
    if (this is KxsOffer) return this
    return KxsOffer(
        id = this.id,
        storeId = this.storeId,
        offerType = this.offerType,
        offerValueType = this.offerValueType,
        fundingType = this.fundingType,
        maxRedeemCount = this.maxRedeemCount,
        maxTransactionRedeemCount = this.maxTransactionRedeemCount,
        offerParameters = this.offerParameters?.toSerializableAttribute(),
        isExclusive = this.isExclusive,
        shopperOffer = this.shopperOffer?.toSerializableCollection(),
        activeDateStr = this.activeDateStr,
        temporalStatus = this.temporalStatus,
        images = this.images.map { it.toSerializableDeclaration() },
        popularity = this.popularity,
        offerDescription = this.offerDescription,
        shortDescription = this.shortDescription,
        terms = this.terms,
        valueText = this.valueText,
        expirationDateStr = this.expirationDateStr,
        isFeatured = this.isFeatured,
        claimedCount = this.claimedCount,
        decorators = this.decorators?.map { it.toSerializableEntry() },
        brand = this.brand,
        sortGroups = this.sortGroups.map { it.toSerializableSegmentGroup() },
        clipStartDateStr = this.clipStartDateStr,
        clipEndDateStr = this.clipEndDateStr,
        isMultipleUse = this.isMultipleUse,
        upcaCode = this.upcaCode,
        retailerDisplayCategoryIds = this.retailerDisplayCategoryIds
    )
}

/**
 * Fields are renamed on the way: children become previewDataList as offers, itemId becomes
 * taxonomyNodeId and adId becomes heroAdRef. A null node leaves taxonomyNode null.
 */
fun CategoryPage.toSerializableSection(): KxsOffersTaxonomyNodePreview {
    if (this is KxsOffersTaxonomyNodePreview) return this
    return KxsOffersTaxonomyNodePreview(
        previewDataList = this.children.map { it.toSerializableDetail() },
        taxonomyNode = this.node?.let { it.toKxsNode() },
        taxonomyNodeId = this.itemId,
        adList = this.adComponents.map { it.toLocatedData() },
        heroAdRef = this.adId
    )
}

/**
 * The boolean flags drop their is prefix (isClaimed becomes claimed, and so on), and each action
 * goes through toSerializableMember.
 */
fun OfferState.toSerializableCollection(): KxsShopperOffer {
    if (this is KxsShopperOffer) return this
    return KxsShopperOffer(
        actions = this.actions.map { it.toSerializableMember() },
        claimed = this.isClaimed,
        loyaltyReward = this.isLoyaltyReward,
        redeemed = this.isRedeemed,
        source = this.source,
        sourceId = this.sourceId
    )
}

fun OfferAction.toSerializableMember(): KxsShopperOfferAction {
    if (this is KxsShopperOfferAction) return this
    return KxsShopperOfferAction(
        dateStr = this.dateStr,
        action = this.action,
        source = this.source,
        sourceId = this.sourceId
    )
}

/**
 * Ads and both hero ad refs fill the underscore-prefixed fields. Browse and nav categories go
 * through toKxsNode, and previews go through toSerializableSection.
 */
fun CachedMerchandizedProductCategoryInfo.toSerializableRecord(): KxsCachedMerchandizedOfferCategoryInfo {
    return if (this is KxsCachedMerchandizedOfferCategoryInfo) this else KxsCachedMerchandizedOfferCategoryInfo(
        _adList = this.ads.map { it.toLocatedData() },
        _heroTopAdRef = this.heroTopAdRef,
        _heroBottomAdRef = this.heroBottomAdRef,
        browseSubcategories = this.browseSubcategories.map { it.toKxsNode() },
        cacheDateUtc = this.cacheDateUtc,
        categoryPreviews = this.categoryPreviews.map { it.toSerializableSection() },
        displayName = this.displayName,
        navOptionsCategories = this.navOptionsCategories.map { it.toKxsNode() },
        renderingTemplate = this.renderingTemplate
    )
}

/**
 * There is no pass-through check here, so even a KxsCachedOffersList receiver is rebuilt, though
 * offers inside it that are already KxsOffer are reused.
 */
fun CachedOffersList.toSerializableBatch(): KxsCachedOffersList {
    return KxsCachedOffersList(cacheDateUtc = this.cacheDateUtc, offers = this.offers.map { it.toSerializableDetail() })
}

fun Dimension.toSerializableSegment(): KxsSortDimension {
    // Copies dimensionId and rank. toSerializableSegmentGroup calls it for each dimension.
    return if (this is KxsSortDimension) this else KxsSortDimension(dimensionId = this.dimensionId, rank = this.rank)
}

fun DimensionGroup.toSerializableSegmentGroup(): KxsSortGroup {
    if (this is KxsSortGroup) return this
    return KxsSortGroup(
        dimensions = this.dimensions.map { it.toSerializableSegment() },
        groupId = this.groupId
    )
}

/**
 * Reads the bytes with the caller's format through ItemSerializer, the same serializer
 * encodeDocument writes with, so the two must change together.
 */
fun CachedMerchandizedProductCategoryInfo.Factory.decodeDocument(
    with: BinaryFormat,
    bytes: ByteArray
): CachedMerchandizedProductCategoryInfo = with.decodeFromByteArray(ItemSerializer, bytes)

/**
 * Uses DimensionSerializer, the same serializer encodeBatch writes with.
 */
fun CachedOffersList.Factory.decodeBatch(with: BinaryFormat, bytes: ByteArray): CachedOffersList =
    with.decodeFromByteArray(DimensionSerializer, bytes)

fun CachedMerchandizedProductCategoryInfo.encodeDocument(with: BinaryFormat): ByteArray =
    with.encodeToByteArray(ItemSerializer, this)

fun CachedOffersList.encodeBatch(with: BinaryFormat): ByteArray =
    with.encodeToByteArray(DimensionSerializer, this)
