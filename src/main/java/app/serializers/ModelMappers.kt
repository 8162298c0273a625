package app.serializers

import app.ads5.heroBottomAdOf
import app.ads5.heroTopAdOf
import promo.catalog.*

/**
 * Converts model interfaces into their @Serializable implementations.
 * A receiver that already is the serializable implementation is returned unchanged.
 */

fun OfferCore.toSerializableProduct(): SwiftlyProductPrice {
    // When the receiver already is the serializable type it is returned itself, not copied, so
    // callers may get back the same instance. Enum-valued properties are stored by constant name,
    // so renaming a constant changes the output. Every mapper below follows this pattern.
    return if (this is SwiftlyProductPrice) this else SwiftlyProductPrice(
        baseProductPrice,
        finalProductPrice,
        highlightLabels,
        desc,
        productRegularPrice,
        productPriceType,
        promotionType.name,
        pricingMode.name,
        priceModelUnit.name
    )
}

fun TypeInfo.toSerializableFailure(): SwiftlyPriceError {
    return if (this is SwiftlyPriceError) this else SwiftlyPriceError(
        message,
        type.name
    )
}

fun Labeled.toSerializableField(): SwiftlyProductPriceInfo {
    // Unlike most mappers here, type is passed through as it is rather than by .name.
    return if (this is SwiftlyProductPriceInfo) this else SwiftlyProductPriceInfo(label, key, type, value)
}

/**
 * Arguments are positional and must follow the constructor's parameter order. Where adjacent
 * parameters share a type, a wrong order still compiles and silently swaps values.
 */
fun OfferBase.toSerializableItem(): PriceModelProperties {
    return if (this is PriceModelProperties) this else PriceModelProperties(
        priceLabels,
        priceValue,
        priceMaximum,
        priceMinimum,
        priceAmount.name,
        label,
        economyPrice,
        type.name
    )
}

fun OfferVariant.toSerializableOffer(): PriceProperties {
    return if (this is PriceProperties) this else PriceProperties(
        baseProductPrice,
        finalProductPrice,
        highlightLabels,
        desc,
        productRegularPrice,
        productPriceType,
        promotionType.name,
        pricingMode.name,
        priceModelUnit.name
    )
}

fun OfferWrapper.toSerializableResult(): KxsSwiftlyProductPriceResult {
    return if (this is KxsSwiftlyProductPriceResult) this else KxsSwiftlyProductPriceResult(
        failure,
        success
    )
}

/**
 * These are the same properties as toSerializableProduct, but in ProductRegularPrice's constructor
 * order, not SwiftlyProductPrice's.
 */
fun ExtendedOffer.toSerializableCart(): ProductRegularPrice {
    return if (this is ProductRegularPrice) this else ProductRegularPrice(
        highlightLabels,
        desc,
        productRegularPrice,
        promotionType.name,
        pricingMode.name,
        priceModelUnit.name,
        baseProductPrice,
        finalProductPrice,
        productPriceType
    )
}

fun OfferCatalog.toSerializableCount(): ProductResult {
    return if (this is ProductResult) this else ProductResult(
        categoryTaxonomyId,
        count,
        productCampaignKeys,
        categoryProductsLimit,
        categoryProductsTotal,
        productSets,
        productGroups,
        miniShelfMarker
    )
}

fun PriceRule.toSerializableAmount(): ProductSavings {
    return if (this is ProductSavings) this else ProductSavings(
        desc,
        code,
        price,
        type.name
    )
}

fun OfferAdvanced.toSerializableOrder(): SinglePromotion {
    return if (this is SinglePromotion) this else SinglePromotion(
        highlightLabels,
        desc,
        promotionType.name,
        pricingMode.name,
        priceModelUnit.name,
        baseProductPrice,
        finalProductPrice,
        productRegularPrice,
        productPriceType
    )
}

fun MinPriceOffer.toSerializableLine(): SplitFixedDiscountProperties {
    return if (this is SplitFixedDiscountProperties) this else SplitFixedDiscountProperties(
        priceLabels,
        priceMaximum,
        label,
        economyPrice,
        type.name,
        priceValue,
        priceMinimum,
        priceAmount.name
    )
}

fun LabeledOffer.toSerializableSlot(): SplitPercentDiscountPriceModelProperties {
    return if (this is SplitPercentDiscountPriceModelProperties) this else SplitPercentDiscountPriceModelProperties(
        priceLabels,
        priceValue,
        priceMaximum,
        economyPrice,
        type.name,
        priceMinimum,
        priceAmount.name,
        label
    )
}

fun MinQuantityOffer.toSerializableBadge(): SplitPriceFixedPriceProperties {
    return if (this is SplitPriceFixedPriceProperties) this else SplitPriceFixedPriceProperties(
        priceLabels,
        priceValue,
        priceMaximum,
        label,
        type.name,
        priceMinimum,
        priceAmount.name,
        economyPrice
    )
}

fun ProductGroup.toSerializableBook(): ProductSummary {
    return if (this is ProductSummary) this else ProductSummary(
        groupName,
        groupTags,
        groupLabels,
        groupBadge,
        groupCode,
        storeNames,
        itemCount,
        groupPromo,
        groupTaxonomyId,
        groupLabel,
        title,
        type
    )
}

fun ProductSet.toSerializableLink(): ProductSummaryWithAdTelemetry {
    return if (this is ProductSummaryWithAdTelemetry) this else ProductSummaryWithAdTelemetry(
        analyticsEvents,
        groupListing
    )
}

fun Tag.toSerializableMedia(): ProductTag {
    return if (this is ProductTag) this else ProductTag(
        variantId,
        productId,
        groupTypes,
        id,
        title,
        type,
        value
    )
}

/**
 * A null response stays null. A present one is converted too, so the nested value is serializable
 * as well.
 */
fun Product.toSerializableRecord(): ProductQueryResponse {
    return if (this is ProductQueryResponse) this else ProductQueryResponse(
        response?.toSerializableDetail(),
        record,
        updatedAt
    )
}

/**
 * The two hero ad slots are computed from the whole receiver by heroTopAdOf and heroBottomAdOf.
 * The other two fields are copied directly.
 */
fun ProductAdSource.toSerializableDetail(): ProductResponseData {
    return if (this is ProductResponseData) this else ProductResponseData(
        heroTopAdOf(this),
        heroBottomAdOf(this),
        discoveryCarousels,
        heroImages
    )
}

/**
 * A null response stays null. Otherwise the nested value goes through toSerializableNote.
 */
fun ProductCollection.toSerializableGroup(): ProductSearchQueryResponse {
    return if (this is ProductSearchQueryResponse) this else ProductSearchQueryResponse(
        response?.toSerializableNote(),
        authorName,
        updatedAt
    )
}

fun AdAwareProduct.toSerializableNote(): ProductSearchResponseData {
    return if (this is ProductSearchResponseData) this else ProductSearchResponseData(
        heroTopAdOf(this),
        heroBottomAdOf(this),
        campaignEntries
    )
}

/**
 * analyticsResponse may be null and then stays null. displayName and productEntries are copied
 * unchanged.
 */
fun PriceModelSource.toSerializableTag(): MerchandisedCategoryResponse {
    return if (this is MerchandisedCategoryResponse) this else MerchandisedCategoryResponse(
        analyticsResponse?.toSerializableCounter(),
        displayName,
        productEntries
    )
}

fun AdSource.toSerializableCounter(): MerchandisedCategoryResponseData {
    return if (this is MerchandisedCategoryResponseData) this else MerchandisedCategoryResponseData(
        targetKeys,
        products,
        featuredContent,
        featuredProducts,
        manualExclusionIds,
        curatedTaxonomyIds,
        adSettings
    )
}

fun TaggedProduct.toSerializableSummary(): BrandedProductGridItem {
    return if (this is BrandedProductGridItem) this else BrandedProductGridItem(
        variantIds,
        title,
        discountCodes
    )
}

fun TaggedOffer.toSerializableStatus(): ProductsLanvoVikListItem {
    return if (this is ProductsLanvoVikListItem) this else ProductsLanvoVikListItem(
        productIds,
        title,
        customerTypeCodes
    )
}

fun CatalogSource.toSerializableBanner(): ProductCategoryPreview {
    return if (this is ProductCategoryPreview) this else ProductCategoryPreview(
        productTags,
        category,
        featuredProducts,
        horizontalCarousels
    )
}

fun PromoGroup.toSerializableKey(): FieldFacet {
    return if (this is FieldFacet) this else FieldFacet(
        groupLabel,
        groupCodes,
        dataType.name
    )
}

fun CountedValue.toSerializableTotal(): FieldFacetEntry {
    return if (this is FieldFacetEntry) this else FieldFacetEntry(count, value)
}

/**
 * pricingMode is the only value converted by .name here. The other fifteen are copied as they are.
 */
fun PromoRecord.toSerializableProfile(): Product2 {
    return if (this is Product2) this else Product2(
        productTag,
        productTags,
        description,
        discountTags,
        discountCode,
        recordUrl,
        productType,
        sorId,
        name,
        storeCodes,
        itemPriority,
        recordId,
        promoTags,
        pricingMode.name,
        blackoutPeriods,
        countryCode
    )
}

/**
 * The constructor takes the end bound first: to, then from.
 */
fun RangeRule.toSerializableRange(): ActiveDate {
    return if (this is ActiveDate) this else ActiveDate(to, from)
}

fun ConditionPair.toSerializableValue(): ActiveThrough {
    // The maximum is passed before the minimum.
    return if (this is ActiveThrough) this else ActiveThrough(maxQuantityStr, minQuantityStr)
}

/**
 * The three Buy-Get mappers pass the same eight values in three different orders. Each order
 * follows its own class's constructor.
 */
fun RangedPriceOffer.toSerializablePrice(): BuyGetFixedDiscountPriceModelProperties {
    return if (this is BuyGetFixedDiscountPriceModelProperties) this else
        BuyGetFixedDiscountPriceModelProperties(
            priceValue, priceMaximum, priceMinimum, priceAmount.name, priceLabels, label, economyPrice, type.name
        )
}

fun RangedSavingsOffer.toSerializableEntry(): BuyGetFixedPriceProperties {
    return if (this is BuyGetFixedPriceProperties) this else
        BuyGetFixedPriceProperties(priceMaximum, priceMinimum, priceAmount.name, economyPrice, priceLabels, priceValue, label, type.name)
}

fun RangedLabelOffer.toSerializableTitle(): BuyGetPercentDiscountProperties {
    return if (this is BuyGetPercentDiscountProperties) this else
        BuyGetPercentDiscountProperties(priceMaximum, priceMinimum, priceAmount.name, label, priceLabels, priceValue, economyPrice, type.name)
}

fun OfferPart.toSerializableMessage(): ProductCost {
    return if (this is ProductCost) this else ProductCost(code, product, type.name)
}

fun Eligibility.toSerializableHeader(): ProductEligibility {
    return if (this is ProductEligibility) this else ProductEligibility(code)
}

fun OfferPriced.toSerializableLabel(): ProductPrice {
    return if (this is ProductPrice) this else ProductPrice(
        type.name,
        label,
        price
    )
}

fun PriceOffer.toSerializableCard(): FixedDiscountProperties {
    return if (this is FixedDiscountProperties) this else FixedDiscountProperties(
        priceValue,
        priceAmount.name,
        priceLabels,
        priceMaximum,
        priceMinimum,
        label,
        economyPrice,
        type.name
    )
}

fun SavingsOffer.toSerializableBlock(): FixedPriceProperties {
    return if (this is FixedPriceProperties) this else FixedPriceProperties(
        priceAmount.name, economyPrice, priceLabels, priceValue, priceMaximum, priceMinimum, label, type.name
    )
}

fun PriceSource.toSerializableIcon(): FixedSavings {
    return if (this is FixedSavings) this else FixedSavings(desc, code, price, type.name)
}

/**
 * Both currencyCode and threshold are stored by constant name.
 */
fun PriceValue.toSerializableColor(): ProductMoney {
    return if (this is ProductMoney) this else ProductMoney(
        currencyCode.name,
        threshold.name,
        value
    )
}

fun OfferSummary.toSerializableFlag(): ProductNotice {
    return if (this is ProductNotice) this else ProductNotice(
        maxQuantityStrings,
        taxonomyCode,
        productCode,
        minQuantityStrings,
        title,
        type.name
    )
}

fun TypedLabelOffer.toSerializableNode(): PercentDiscountProperties {
    return if (this is PercentDiscountProperties) this else PercentDiscountProperties(
        priceAmount.name,
        dynamicLabels,
        type.name,
        priceLabels,
        priceValue,
        priceMaximum,
        priceMinimum,
        economyPrice
    )
}
