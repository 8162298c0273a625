package offers

import app.ads5.dissociateHeroBottom
import app.ads5.dissociateHeroTop
import app.coupons.ClaimStatus
import app.coupons.OfferVariantA
import app.coupons.ClipCollection
import app.coupons.ClipOffer
import app.coupons.ClippedOffer
import app.coupons.OfferVariantB
import app.coupons.OfferVariantC
import app.coupons.OfferVariantD
import app.coupons.OfferVariantE
import app.coupons.FullOffer
import app.coupons.OfferComposite
import app.coupons.OfferFeed
import app.coupons.OfferGroup
import app.coupons.OfferSchedule
import app.coupons.OfferSummary
import app.coupons.OfferType
import app.coupons.OfferVariantH
import app.coupons.RedemptionInfo
import app.coupons.RewardGroup
import app.coupons.RewardItem
import app.coupons.RewardMode
import app.coupons.SortableReward
import app.coupons.TagHolder
import app.coupons.TimeWindow

/**
 * Conversions of model interfaces to their concrete implementations.
 * Each extension function returns the receiver if it already is the target type,
 * otherwise copies its fields into a new instance of the target type.
 */

internal fun TimeWindow.toTimeRange(): TimeRange = this as? TimeRange ?: TimeRange(
    startTime = startTime,
    endTime = endTime,
)

/**
 * When the receiver already has the target type, the same object comes back, not a copy. Any
 * change made to the result is then visible through the receiver.
 */
internal fun RedemptionInfo.toBounds(): OfferUpcList = this as? OfferUpcList ?: OfferUpcList(
    maxUses = maxUses,
    isStackable = isStackable,
    limit = limit,
    restrictions = restrictions.orEmpty(),
)

internal fun ClipCollection.toCounted(): Offers = this as? Offers ?: Offers(
    count = count,
    items = items,
)

internal fun TagHolder.toWrapped(): DepartmentList = this as? DepartmentList ?: DepartmentList(
    tags = tags,
)

/**
 * sortOrder is stored as its enum constant name rather than as the enum value.
 */
internal fun SortableReward.toNamedEnum(): SortDimension = this as? SortDimension ?: SortDimension(
    _dimensionId = sortOrder.name,
    durationMillis = durationMillis,
)

internal fun RewardGroup.toGrouped(): OffersSortGroup = this as? OffersSortGroup ?: OffersSortGroup(
    dimensions = rewardOffers,
    groupId = groupId,
)

/**
 * rewardMode becomes its enum constant name. The other fields pass through unchanged.
 */
internal fun OfferGroup.toExtended(): ShopperOffer = this as? ShopperOffer ?: ShopperOffer(
    actions = rewardItems,
    claimed = isClipped,
    loyaltyReward = isExpired,
    redeemed = isEvbetix,
    _source = (rewardMode ?: RewardMode.UNKNOWN).name,
    sourceId = clipId,
)

/**
 * type is stored under the name action and description as the date. Both type and rewardMode become
 * their enum constant names.
 */
internal fun RewardItem.toTyped(): ShopperOfferAction = this as? ShopperOfferAction ?: ShopperOfferAction(
    _action = (type ?: ClaimStatus.UNKNOWN).name,
    _date = description.orEmpty(),
    _source = (rewardMode ?: RewardMode.UNKNOWN).name,
    sourceId = sourceId,
)

/**
 * Branch order matters. An OfferSummary is matched first so that its expiresAt is kept. Any other
 * type that is not already a HolderInterface is rebuilt as an OfferDecorator, which carries only
 * typeId and type.
 */
internal fun OfferType.toItem(): HolderInterface = when (this) {
    is OfferSummary -> this.toMetaItem()
    is HolderInterface -> this
    else -> OfferDecorator(priority = typeId, type = type)
}

internal fun OfferSummary.toMetaItem(): ExpiringOfferDecorator = this as? ExpiringOfferDecorator ?: ExpiringOfferDecorator(
    priority = typeId,
    type = type,
    expireDateStr = label.orEmpty(),
)

internal fun TrackingParamsHolder.toOptionalRecord(): GraphqlClaimMultipleOffersQueryResponse = this as? GraphqlClaimMultipleOffersQueryResponse ?: GraphqlClaimMultipleOffersQueryResponse(
    data = trackingParams,
    error = name,
    errors = items,
)

/**
 * The data is stored as its ClaimedAndRedeemedOffersData. A null value gives a null value, not an
 * empty ClaimedAndRedeemedOffersData.
 */
internal fun OfferListEntry.toSection(): ClaimedAndRedeemedOffersResponse = this as? ClaimedAndRedeemedOffersResponse ?: ClaimedAndRedeemedOffersResponse(
    value = value?.toLinkedItem(),
    name = name,
    items = items,
)

/**
 * The claimed (items) and redeemed (extras) offers keep their names.
 */
internal fun Grouping.toLinkedItem(): ClaimedAndRedeemedOffersData = this as? ClaimedAndRedeemedOffersData ?: ClaimedAndRedeemedOffersData(
    items = items,
    extras = extras,
)

internal fun ElementsHolder.toSimple(): OfferListResponseData = this as? OfferListResponseData ?: OfferListResponseData(
    elements = elements,
)

/**
 * The page data is stored as its LanvoVikPageResponseData.
 */
internal fun OfferRule.toNested(): LanvoVikPageQueryResponse = this as? LanvoVikPageQueryResponse ?: LanvoVikPageQueryResponse(
    value = value?.toPlain(),
    name = name,
    items = items,
)

internal fun OfferCatalog.toPlain(): LanvoVikPageResponseData = this as? LanvoVikPageResponseData ?: LanvoVikPageResponseData(
    landingPage = landingPage,
    items = items,
)

/**
 * A null value gives a null data. It is never replaced by an empty OfferListResponseData.
 */
internal fun OfferParametersBase.toWrappedItem(): GraphqlOffersListQueryResponse = this as? GraphqlOffersListQueryResponse ?: GraphqlOffersListQueryResponse(
    data = value?.toSimple(),
    error = name,
    errors = items,
)

/**
 * The catalog is converted by toEntry, or reused if it already is MerchandisedCategoryResponseData.
 */
internal fun OfferHolder.toUnit(): MerchandisedCategoryResponse = this as? MerchandisedCategoryResponse ?: MerchandisedCategoryResponse(
    error = name,
    errors = items,
    data = value?.toEntry(),
)

/**
 * A new property must be added here as well. A receiver that already is
 * MerchandisedCategoryResponseData keeps every field, but the copy path keeps only the nine
 * listed.
 */
internal fun AdOfferCatalog.toEntry(): MerchandisedCategoryResponseData = this as? MerchandisedCategoryResponseData ?: MerchandisedCategoryResponseData(
    browseSubcategoryIds = browseSubcategoryIds,
    claimedOffers = claimedOffers,
    displayableObjects = displayableObjects,
    heroBottomAd = heroBottomAd,
    heroTopAd = heroTopAd,
    navOptionsCategoryIds = navOptionsCategoryIds,
    rankedOffers = rankedOffers,
    redeemedOffers = redeemedOffers,
    taxonomy = taxonomy,
)

/**
 * The search data is stored as its SearchOffersResponse, and null stays null.
 */
internal fun OfferHandler.toHolder(): SearchOffersQueryResponse = this as? SearchOffersQueryResponse ?: SearchOffersQueryResponse(
    data = value?.toRef(),
    error = name,
    errors = items,
)

/**
 * The hero ads are not copied from properties. dissociateHeroBottom and dissociateHeroTop compute
 * them from the whole receiver, and both run on every call that has to build a new
 * SearchOffersResponse. Null offers are left out.
 */
internal fun OfferProvider.toRef(): SearchOffersResponse = this as? SearchOffersResponse ?: SearchOffersResponse(
    heroBottomAd = dissociateHeroBottom(),
    heroTopAd = dissociateHeroTop(),
    offers = offers.filterNotNull(),
)

internal fun HolderInterface.toBasic(): OfferDecorator = this as? OfferDecorator ?: OfferDecorator(
    priority = typeId,
    type = type,
)

internal fun ClipOffer.toCard(): OfferGridSlpItem = this as? OfferGridSlpItem ?: OfferGridSlpItem(
    offerIds = offerIds,
    title = title,
)

internal fun ClippedOffer.toBadge(): LanvoVikListItem = this as? LanvoVikListItem ?: LanvoVikListItem(
    offerIds = offerIds,
    title = title,
)

internal fun OfferFeed.toPanel(): MerchandisedCategoryPreview = this as? MerchandisedCategoryPreview ?: MerchandisedCategoryPreview(
    adList = getItems(),
    offers = offers,
    taxonomyNodeId = getAdId(),
)

/**
 * The enum fields clipType, fundingSource, offerSource, rewardValueType, status and type are stored
 * as their constant names, so renaming a constant changes the stored string. A null decorators
 * stays null. Otherwise each decorator goes through toItem, which keeps the list's size and order.
 */
internal fun FullOffer.toDetail(): Offer = this as? Offer ?: Offer(
    _activeDate = displayPrice,
    brand = brand.orEmpty(),
    chainId = chainId,
    claimedCount = claimedCount,
    _clipEndDate = details,
    _clipStartDate = promotionText,
    _clipType = clipType.name,
    daysToRedeemAfterClip = daysToRedeemAfterClip,
    decorators = decorators?.map { it.toItem() },
    dynamicOfferDates = dynamicOfferDates,
    _expirationDate = expirationText,
    featured = featured,
    forCustomerService = forCustomerService,
    _fundingType = fundingSource.name,
    gs1CompanyPrefix = gs1CompanyPrefix,
    id = id,
    images = images,
    importDateTime = importDateTime,
    isExclusive = isExclusive,
    isGeoRestricted = isGeoRestricted,
    isStackable = isStackable,
    isTender = isTender,
    isValueVariable = isValueVariable,
    issuer = issuer,
    issuerOfferId = issuerOfferId,
    issuerStatus = issuerStatus,
    keywordSearchSortValue = keywordSearchSortValue,
    maxAllClipCount = maxAllClipCount,
    maxFreeValueCents = maxFreeValueCents,
    maxRedeemCount = maxRedeemCount,
    maxTransactionRedeemCount = maxTransactionRedeemCount,
    multipleUse = multipleUse,
    offerCode = offerCode,
    offerDescription = offerDescription,
    _offerIssuerType = offerSource.name,
    offerMaxValue = offerMaxValue,
    offerParameters = offerParameters,
    _offerType = type.name,
    _offerValueType = rewardValueType.name,
    popularity = popularity,
    rankSortValue = rankSortValue,
    redemptionGating = redemptionGating,
    retailerDisplayCategoryIds = retailerDisplayCategoryIds,
    savingsSortValue = savingsSortValue,
    shopperOffer = shopperOffer?.toExtended(),
    shortDescription = shortDescription,
    sortGroups = sortGroups,
    sourceCategory = sourceCategory,
    sourceId = sourceId,
    sourceOfferId = sourceOfferId,
    storeId = storeId,
    tags = tags,
    _temporalStatus = status.name,
    terms = terms.orEmpty(),
    upcaCode = upcaCode,
    updateDateTime = updateDateTime,
    valueText = valueText,
)

internal fun OfferComposite.toMarker(): BoGoOfferParameters = this as? BoGoOfferParameters ?: BoGoOfferParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    getQuantity = discountValue,
    offerValue = rank,
)

internal fun OfferVariantA.toFlag(): CentsOffOfferParameters = this as? CentsOffOfferParameters ?: CentsOffOfferParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    offerValue = rank,
)

internal fun OfferVariantB.toTag(): CompoundCentsOffParameters = this as? CompoundCentsOffParameters ?: CompoundCentsOffParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    offerValue = rank,
)

internal fun OfferVariantC.toLabel(): CompoundFixedPriceParameters = this as? CompoundFixedPriceParameters ?: CompoundFixedPriceParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    offerValue = rank,
)

internal fun OfferVariantD.toNote(): FixedPriceOfferParameters = this as? FixedPriceOfferParameters ?: FixedPriceOfferParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    offerValue = rank,
)

internal fun OfferVariantE.toStamp(): FreeOfferParameters = this as? FreeOfferParameters ?: FreeOfferParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    offerValue = rank,
)

internal fun OfferSchedule.toRecord(): OfferOrderTotalParameters = this as? OfferOrderTotalParameters ?: OfferOrderTotalParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    excludeDepartments = excludedTags,
    excludeUPCs = redemptionInfo,
    includeDepartments = categoryTags,
    maxPurchase = maxCount,
    maxRewardQuantity = maxAmount,
    minPurchase = minCount,
    offerValue = rank,
)

internal fun OfferVariantH.toLink(): PercentOffParameters = this as? PercentOffParameters ?: PercentOffParameters(
    availableDays = days.orEmpty(),
    availableTimes = timeWindows.orEmpty(),
    validatingUPCs = redemptionInfos.orEmpty(),
    buyQuantity = countValue,
    offerValue = rank,
)
