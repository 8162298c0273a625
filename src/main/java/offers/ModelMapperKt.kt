package offers

import app.ads5.dissociateHeroBottom
import app.ads5.dissociateHeroTop
import app.coupons.CentsOffOfferParams
import app.coupons.ClipCollection
import app.coupons.ClipOffer
import app.coupons.ClippedOffer
import app.coupons.CompoundCentsOffParams
import app.coupons.CompoundFixedPriceParams
import app.coupons.FixedPriceOfferParams
import app.coupons.FreeOfferParams
import app.coupons.FullOffer
import app.coupons.OfferComposite
import app.coupons.OfferFeed
import app.coupons.OfferGroup
import app.coupons.OfferSchedule
import app.coupons.OfferSummary
import app.coupons.OfferType
import app.coupons.PercentOffParams
import app.coupons.RedemptionInfo
import app.coupons.RewardGroup
import app.coupons.RewardItem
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
    maxCount = maxCount,
    limit = limit,
    minCount = minCount,
    ruleGroups = ruleGroups,
)

internal fun ClipCollection.toCounted(): Offers = this as? Offers ?: Offers(
    count = count,
    items = items,
)

internal fun TagHolder.toWrapped(): DepartmentList = this as? DepartmentList ?: DepartmentList(
    tagFilters = tagFilters,
)

/**
 * unit is stored as its enum constant name rather than as the enum value.
 */
internal fun SortableReward.toNamedEnum(): SortDimension = this as? SortDimension ?: SortDimension(
    unit = unit.name,
    basis = basis,
)

internal fun RewardGroup.toGrouped(): OffersSortGroup = this as? OffersSortGroup ?: OffersSortGroup(
    key = key,
    groupId = groupId,
)

/**
 * redemptionType becomes its enum constant name. The other fields pass through unchanged.
 */
internal fun OfferGroup.toExtended(): ShopperOffer = this as? ShopperOffer ?: ShopperOffer(
    isExpired = isExpired,
    restrictionType = restrictionType,
    isClipped = isClipped,
    tag = tag,
    redemptionType = redemptionType.name,
    earnRewardId = earnRewardId,
)

/**
 * type is stored under the name action. Both type and channel become their enum constant names.
 */
internal fun RewardItem.toTyped(): ShopperOfferAction = this as? ShopperOfferAction ?: ShopperOfferAction(
    action = type.name,
    rewardId = rewardId,
    channel = channel.name,
    actionId = actionId,
)

/**
 * Branch order matters. An OfferSummary is matched first so that its expiresAt is kept. Any other
 * type that is not already a HolderInterface is rebuilt as an OfferDecorator, which carries only
 * variant and type.
 */
internal fun OfferType.toItem(): HolderInterface = when (this) {
    is OfferSummary -> this.toMetaItem()
    is HolderInterface -> this
    else -> OfferDecorator(variant = variant, type = type)
}

internal fun OfferSummary.toMetaItem(): ExpiringOfferDecorator = this as? ExpiringOfferDecorator ?: ExpiringOfferDecorator(
    variant = variant,
    type = type,
    expiresAt = expiresAt,
)

internal fun TrackingParamsHolder.toOptionalRecord(): GraphqlClaimMultipleOffersQueryResponse = this as? GraphqlClaimMultipleOffersQueryResponse ?: GraphqlClaimMultipleOffersQueryResponse(
    operationName = operationName,
    errors = errors,
    trackingParams = trackingParams,
)

/**
 * redeemed is stored as redeemedOffers. A null redeemed gives a null redeemedOffers, not an empty
 * ClaimedAndRedeemedOffersData.
 */
internal fun OfferListEntry.toSection(): ClaimedAndRedeemedOffersResponse = this as? ClaimedAndRedeemedOffersResponse ?: ClaimedAndRedeemedOffersResponse(
    error = error,
    operationName = operationName,
    redeemedOffers = redeemed?.toLinkedItem(),
)

/**
 * stacked is renamed stackedOffers here, while offers keeps its name.
 */
internal fun Grouping.toLinkedItem(): ClaimedAndRedeemedOffersData = this as? ClaimedAndRedeemedOffersData ?: ClaimedAndRedeemedOffersData(
    stackedOffers = stacked,
    offers = offers,
)

internal fun ElementsHolder.toSimple(): OfferListResponseData = this as? OfferListResponseData ?: OfferListResponseData(
    offersList = offersList,
)

/**
 * meta is stored as subCard, and null stays null.
 */
internal fun OfferRule.toNested(): LanvoVikPageQueryResponse = this as? LanvoVikPageQueryResponse ?: LanvoVikPageQueryResponse(
    errors = errors,
    operationName = operationName,
    subCard = meta?.toPlain(),
)

internal fun OfferCatalog.toPlain(): LanvoVikPageResponseData = this as? LanvoVikPageResponseData ?: LanvoVikPageResponseData(
    category = category,
    card = card,
)

/**
 * A null offers gives a null offers. It is never replaced by an empty OfferListResponseData.
 */
internal fun OfferParametersBase.toWrappedItem(): GraphqlOffersListQueryResponse = this as? GraphqlOffersListQueryResponse ?: GraphqlOffersListQueryResponse(
    errors = errors,
    offers = offers?.toSimple(),
    operationName = operationName,
)

/**
 * A null featured gives a null featuredOffers. A non-null one is converted by toEntry, or reused
 * if it already is MerchandisedCategoryResponseData.
 */
internal fun OfferHolder.toUnit(): MerchandisedCategoryResponse = this as? MerchandisedCategoryResponse ?: MerchandisedCategoryResponse(
    errors = errors,
    operationName = operationName,
    featuredOffers = featured?.toEntry(),
)

/**
 * A new property must be added here as well. A receiver that already is
 * MerchandisedCategoryResponseData keeps every field, but the copy path keeps only the nine
 * listed.
 */
internal fun AdOfferCatalog.toEntry(): MerchandisedCategoryResponseData = this as? MerchandisedCategoryResponseData ?: MerchandisedCategoryResponseData(
    offers = offers,
    heroOffers = heroOffers,
    tholaOffers = tholaOffers,
    tholaEdlpFallbackOffers = tholaEdlpFallbackOffers,
    heroTholaOffers = heroTholaOffers,
    tholaTDOffers = tholaTDOffers,
    tholaHeroMix = tholaHeroMix,
    heroTholaServingRules = heroTholaServingRules,
    edlpOffers = edlpOffers,
)

/**
 * search is stored as searchOffers, and null stays null.
 */
internal fun OfferHandler.toHolder(): SearchOffersQueryResponse = this as? SearchOffersQueryResponse ?: SearchOffersQueryResponse(
    errors = errors,
    operationName = operationName,
    searchOffers = search?.toRef(),
)

/**
 * offerGroupTypes and offerIdMappedToInsertionIndex are not copied from properties.
 * dissociateHeroBottom and dissociateHeroTop compute them from the whole receiver, and both run on
 * every call that has to build a new SearchOffersResponse.
 */
internal fun OfferProvider.toRef(): SearchOffersResponse = this as? SearchOffersResponse ?: SearchOffersResponse(
    offers = offers,
    offerGroupTypes = dissociateHeroBottom(this),
    offerIdMappedToInsertionIndex = dissociateHeroTop(this),
)

internal fun HolderInterface.toBasic(): OfferDecorator = this as? OfferDecorator ?: OfferDecorator(
    variant = variant,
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
    adPlacements = adPlacements,
    offersV3 = offersV3,
    clusterId = clusterId,
)

/**
 * The enum fields execution, source, status, type, channel and redemptionMethod are stored as
 * their constant names, so renaming a constant changes the stored string. A null actions stays
 * null. Otherwise each action goes through toItem, which keeps the list's size and order.
 */
internal fun FullOffer.toDetail(): Offer = this as? Offer ?: Offer(
    offerId = offerId,
    disclaimer = disclaimer,
    summary = summary,
    priority = priority,
    shortText = shortText,
    category = category,
    execution = execution.name,
    rewardGroup = rewardGroup,
    actions = actions?.map { it.toItem() },
    isFeatured = isFeatured,
    rewardId = rewardId,
    isActive = isActive,
    isEvbetix = isEvbetix,
    source = source.name,
    upc = upc,
    productCode = productCode,
    statusDetails = statusDetails,
    startTime = startTime,
    redemptionFlag = redemptionFlag,
    isClipped = isClipped,
    isExpired = isExpired,
    isRedeemed = isRedeemed,
    isDigital = isDigital,
    imageUrl = imageUrl,
    brand = brand,
    promotionId = promotionId,
    discountValue = discountValue,
    maxRedemptions = maxRedemptions,
    redemptionCount = redemptionCount,
    minQuantity = minQuantity,
    maxQuantity = maxQuantity,
    isRecommended = isRecommended,
    displayOrder = displayOrder,
    benefitCode = benefitCode,
    status = status.name,
    clipCount = clipCount,
    parameters = parameters,
    type = type.name,
    channel = channel.name,
    savings = savings,
    pointsCost = pointsCost,
    terms = terms,
    keywords = keywords,
    sortIndex = sortIndex,
    shopperOffer = shopperOffer?.toExtended(),
    endDate = endDate,
    sortGroups = sortGroups,
    offerInsight = offerInsight,
    title = title,
    description = description,
    subtitle = subtitle,
    upcs = upcs,
    redemptionMethod = redemptionMethod.name,
    couponCode = couponCode,
    externalId = externalId,
    endTime = endTime,
    legalText = legalText,
)

internal fun OfferComposite.toMarker(): BoGoOfferParameters = this as? BoGoOfferParameters ?: BoGoOfferParameters(
    buyCount = buyCount,
    freeCount = freeCount,
    maxBuys = maxBuys,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
)

internal fun CentsOffOfferParams.toFlag(): CentsOffOfferParameters = this as? CentsOffOfferParameters ?: CentsOffOfferParameters(
    centsOffAmount = centsOffAmount,
    maxBuys = maxBuys,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
)

internal fun CompoundCentsOffParams.toTag(): CompoundCentsOffParameters = this as? CompoundCentsOffParameters ?: CompoundCentsOffParameters(
    centsOffAmount = centsOffAmount,
    buyCount = buyCount,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
)

internal fun CompoundFixedPriceParams.toLabel(): CompoundFixedPriceParameters = this as? CompoundFixedPriceParameters ?: CompoundFixedPriceParameters(
    buyCount = buyCount,
    fixedPrice = fixedPrice,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
)

internal fun FixedPriceOfferParams.toNote(): FixedPriceOfferParameters = this as? FixedPriceOfferParameters ?: FixedPriceOfferParameters(
    maxBuys = maxBuys,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
    fixedPrice = fixedPrice,
)

internal fun FreeOfferParams.toStamp(): FreeOfferParameters = this as? FreeOfferParameters ?: FreeOfferParameters(
    maxBuys = maxBuys,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
    freeQuantity = freeQuantity,
)

internal fun OfferSchedule.toRecord(): OfferOrderTotalParameters = this as? OfferOrderTotalParameters ?: OfferOrderTotalParameters(
    brand = brand,
    transformCreditRatio = transformCreditRatio,
    transformCashRatio = transformCashRatio,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
    minOrderAmount = minOrderAmount,
    maxBuys = maxBuys,
    maxCreditAmount = maxCreditAmount,
    maxDiscountAmount = maxDiscountAmount,
)

internal fun PercentOffParams.toLink(): PercentOffParameters = this as? PercentOffParameters ?: PercentOffParameters(
    percentageOffAmount = percentageOffAmount,
    maxBuys = maxBuys,
    requiresPointsBalance = requiresPointsBalance,
    pointsCost = pointsCost,
    limit = limit,
)
