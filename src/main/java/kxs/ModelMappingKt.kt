/*
 * Converts model2 and app.image objects into the Kxs types of this package, with one extension
 * function per source type. Each converter returns the receiver unchanged when it already is the
 * target Kxs type. Otherwise it builds a new target by copying fields and converting nested values
 * with the other converters here. Two dispatchers, convertAny and convertExpression, choose a
 * concrete converter by the receiver's runtime type, so product details and price models keep
 * their specific shape. Product data flows from convertModule or convertPart down through prices,
 * images, tags and eligibilities, and convertClassInfo leads back into convertPart for the
 * products of a deal.
 */
package kxs

import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import model2.AdSlot
import model2.CountedItem
import model2.ExtendedSummary
import model2.Eligibility
import model2.FilterItem
import model2.LabeledValue
import model2.LabelPair
import model2.PreviewProduct
import model2.PriceItem
import model2.PromoItem
import model2.PromotionDeal
import model2.Product
import model2.ProductDetails
import model2.ProductInfo
import model2.ProductTag
import model2.ProductWarning
import model2.RankedPriceItem
import model2.ScenarioEntry
import model2.SearchItem
import model2.StyleItem
import model2.TitledItem
import model2.ValueGroup
import model2.ValueLabel

/**
 * priceRange is converted as money through convertValue. price is optional and is converted only
 * when present, so a null price stays null.
 */
internal fun RankedPriceItem.convertTyped(): KxsSplitPriceFixedProperties = when (this) {
    is KxsSplitPriceFixedProperties -> this
    else -> KxsSplitPriceFixedProperties(
        promotionModel = promotionModel,
        priceRange = priceRange.convertValue(),
        rank = rank,
        type = type,
        price = price?.convertValue()
    )
}

/**
 * Copies the four image type fields one to one. It is used by convertParameter for each image's
 * type.
 */
public fun ImageType.convertTypeRef(): KxsImageType = when (this) {
    is KxsImageType -> this
    else -> KxsImageType(
        description = description,
        height = height,
        name = name,
        width = width
    )
}

/**
 * The source priceRange becomes amountCost in the target, so a rename on either side must keep
 * this pairing.
 */
internal fun PriceItem.convertMethod(): KxsFixedPricePriceModelProperties = when (this) {
    is KxsFixedPricePriceModelProperties -> this
    else -> KxsFixedPricePriceModelProperties(
        promotionModel = promotionModel,
        amountCost = priceRange.convertValue(),
        price = price?.convertValue()
    )
}

/**
 * Besides the promotion model and price, only title is carried over; no range or quantity fields
 * are mapped.
 */
public fun TitledItem.convertEnumValue(): KxsPercentDiscountPriceModelProperties = when (this) {
    is KxsPercentDiscountPriceModelProperties -> this
    else -> KxsPercentDiscountPriceModelProperties(
        promotionModel = promotionModel,
        title = title,
        price = price?.convertValue()
    )
}

/**
 * styleLink is converted as money and stored as amountDiscount.
 */
internal fun StyleItem.convertField(): KxsFixedDiscountPriceModelProperties = when (this) {
    is KxsFixedDiscountPriceModelProperties -> this
    else -> KxsFixedDiscountPriceModelProperties(
        promotionModel = promotionModel,
        amountDiscount = styleLink.convertValue(),
        price = price?.convertValue()
    )
}

/**
 * maxItems becomes buyQuantity and sortOrder becomes getQuantity. For example, a source with
 * maxItems 2 and sortOrder 1 yields buyQuantity 2 and getQuantity 1. convertBinding and
 * convertAnnotation use the same renaming, so keep all three consistent.
 */
public fun PromoItem.convertConstant(): KxsBuyGetPercentDiscountPriceModelProperties = when (this) {
    is KxsBuyGetPercentDiscountPriceModelProperties -> this
    else -> KxsBuyGetPercentDiscountPriceModelProperties(
        promotionModel = promotionModel,
        title = title,
        buyQuantity = maxItems,
        getQuantity = sortOrder,
        type = type,
        price = price?.convertValue()
    )
}

/**
 * Combines the priceRange-to-amountCost mapping of convertMethod with the buy/get quantity
 * renaming used by convertConstant.
 */
public fun SearchItem.convertBinding(): KxsBuyGetFixedPricePriceModelProperties = when (this) {
    is KxsBuyGetFixedPricePriceModelProperties -> this
    else -> KxsBuyGetFixedPricePriceModelProperties(
        promotionModel = promotionModel,
        amountCost = priceRange.convertValue(),
        buyQuantity = maxItems,
        getQuantity = sortOrder,
        price = price?.convertValue()
    )
}

/**
 * The specific subtypes ExtendedSummary and ProductInfo are tested first. A receiver that is
 * neither but already implements KxsPriceInfoContract is returned as is. Anything else falls back
 * to the default price model through convertBlock.
 */
public fun ProductDetails.convertAny(): KxsPriceInfoContract = when (this) {
    is ExtendedSummary -> this.convertDocument()
    is ProductInfo -> this.convertFunction()
    is KxsPriceInfoContract -> this
    else -> this.convertBlock()
}

/**
 * Copies id, code, type and value unchanged. Every price info list in this file is converted
 * element by element with this function.
 */
public fun LabeledValue.convertArgument(): KxsPriceInfo = when (this) {
    is KxsPriceInfo -> this
    else -> KxsPriceInfo(
        id = id,
        code = code,
        type = type,
        value = value
    )
}

/**
 * This is the fallback for a ValueGroup that matches none of the specific price model types tested
 * in convertExpression. Only type is kept besides the promotion model and the optional price.
 */
internal fun ValueGroup.convertNode(): KxsDefaultPriceModelProperties = when (this) {
    is KxsDefaultPriceModelProperties -> this
    else -> KxsDefaultPriceModelProperties(
        promotionModel = promotionModel,
        type = type,
        price = price?.convertValue()
    )
}

/**
 * Reached from convertAny for details that are neither summaries nor product info. baseInfo goes
 * through convertExpression so its concrete model is kept, and price infos are converted in list
 * order.
 */
internal fun ProductDetails.convertBlock(): KxsDefaultPriceModel = when (this) {
    is KxsDefaultPriceModel -> this
    else -> KxsDefaultPriceModel(
        priceInfo = priceInfo.map { it.convertArgument() },
        scenario = scenario,
        soldBy = soldBy,
        baseInfo = baseInfo.convertExpression(),
        unit = unit
    )
}

/**
 * altText and caption go into the underscored constructor parameters. Each metadata entry is
 * converted with convertAnnotationValue and the type with convertTypeRef.
 */
public fun ImageElement.convertParameter(): KxsMultiDensityImage = when (this) {
    is KxsMultiDensityImage -> this
    else -> KxsMultiDensityImage(
        _altText = altText,
        _caption = caption,
        isDefault = isDefault,
        metadata = metadata.map { it.convertAnnotationValue() },
        type = type.convertTypeRef(),
        use = use
    )
}

/**
 * Combines styleLink as discount money, as in convertField, with the buy/get quantity renaming
 * from convertConstant.
 */
public fun FilterItem.convertAnnotation(): KxsBuyGetFixedDiscountPriceModelProperties = when (this) {
    is KxsBuyGetFixedDiscountPriceModelProperties -> this
    else -> KxsBuyGetFixedDiscountPriceModelProperties(
        promotionModel = promotionModel,
        amountDiscount = styleLink.convertValue(),
        buyQuantity = maxItems,
        getQuantity = sortOrder,
        price = price?.convertValue()
    )
}

/**
 * A null id becomes an empty productId, so the result never has a null id but may have an empty
 * one. price comes from convertClassBody and productPrice from convertAny, and both stay null when
 * their source is null. Lists are mapped element by element, so an empty list stays empty.
 */
public fun Product.convertModule(): ProductDetail = when (this) {
    is ProductDetail -> this
    else -> ProductDetail(
        productId = id ?: "",
        categories = categories,
        brand = brand,
        description = description,
        images = images.map { it.convertParameter() },
        linkedProducts = linkedProducts,
        name = name,
        notices = notices.map { it.convertSection() },
        price = price?.convertClassBody(),
        productPrice = productDetails?.convertAny(),
        shortDescription = shortDescription,
        shortName = shortName,
        soldById = soldById,
        unitSize = unitSize,
        tags = tags.map { it.convertProperty() },
        inventoryQuantity = inventoryQuantity,
        eligibilities = eligibilities.map { it.convertRef() }
    )
}

/**
 * sku is written into brand, scenario feeds price and details feeds productPrice. As in
 * convertModule, a null id becomes an empty string.
 */
public fun PreviewProduct.convertPart(): KxsProductSummary = when (this) {
    is KxsProductSummary -> this
    else -> KxsProductSummary(
        id = id ?: "",
        name = name,
        images = images.map { it.convertParameter() },
        brand = sku,
        price = scenario?.convertClassBody(),
        productPrice = details?.convertAny(),
        tags = tags.map { it.convertProperty() },
        eligibilities = eligibilities.map { it.convertRef() }
    )
}

/**
 * detail goes through convertClassInfo, which converts the deal's products with convertPart, so a
 * price can carry summaries of further products.
 */
public fun ScenarioEntry.convertClassBody(): KxsPrice = when (this) {
    is KxsPrice -> this
    else -> KxsPrice(
        detail = detail.convertClassInfo(),
        scenarioId = scenarioId,
        tags = tags.map { it.convertProperty() },
        modelId = modelId
    )
}

/**
 * adMedia is an optional image and stays null when absent. Otherwise it is converted like any
 * other image through convertParameter.
 */
public fun ProductTag.convertProperty(): KxsProductTag = when (this) {
    is KxsProductTag -> this
    else -> KxsProductTag(
        subtitle = subtitle,
        description = description,
        code = code,
        adMedia = adMedia?.convertParameter(),
        title = title,
        type = type,
        value = value
    )
}

/**
 * Each notice image is converted with convertParameter. The remaining fields are copied unchanged.
 */
public fun ProductWarning.convertSection(): KxsProductNotice = when (this) {
    is KxsProductNotice -> this
    else -> KxsProductNotice(
        kind = kind,
        url = url,
        description = description,
        images = images.map { it.convertParameter() },
        title = title,
        typeCode = typeCode
    )
}

/**
 * Copies density, deviceClass and url for one image variant.
 */
public fun ImageVariant.convertAnnotationValue(): KxsImageMeta = when (this) {
    is KxsImageMeta -> this
    else -> KxsImageMeta(
        density = density,
        deviceClass = deviceClass,
        url = url
    )
}

/**
 * Shared money converter used by every price model and summary converter in this file.
 */
public fun ValueLabel.convertValue(): KxsPriceModelMoney = when (this) {
    is KxsPriceModelMoney -> this
    else -> KxsPriceModelMoney(
        denomination = denomination,
        currency = currency,
        value = value
    )
}

/**
 * The first matching branch wins. If a receiver implements several of these types, moving a branch
 * changes which converter and output type it gets. Anything unmatched that is not already a
 * KxsPriceModelContract gets the default model through convertNode.
 */
public fun ValueGroup.convertExpression(): KxsPriceModelContract = when (this) {
    is FilterItem -> this.convertAnnotation()
    is SearchItem -> this.convertBinding()
    is PromoItem -> this.convertConstant()
    is RankedPriceItem -> this.convertTyped()
    is TitledItem -> this.convertEnumValue()
    is StyleItem -> this.convertField()
    is PriceItem -> this.convertMethod()
    is KxsPriceModelContract -> this
    else -> this.convertNode()
}

/**
 * Dates, percentages and prices are copied as strings without parsing. products are converted one
 * by one with convertPart.
 */
public fun PromotionDeal.convertClassInfo(): KxsPriceDetail = when (this) {
    is KxsPriceDetail -> this
    else -> KxsPriceDetail(
        buyQuantity = buyQuantity,
        discountPercentStr = discountPercentStr,
        effectiveDateStr = effectiveDateStr,
        expirationDateStr = expirationDateStr,
        getQuantity = getQuantity,
        modelId = modelId,
        originalPriceStr = originalPriceStr,
        discountAmountStr = discountAmountStr,
        specialPriceStr = specialPriceStr,
        mixAndMatchId = mixAndMatchId,
        products = products.map { it.convertPart() },
        quantityLimit = quantityLimit,
        splitPriceSinglesPriceStr = splitPriceSinglesPriceStr,
        splitPriceSinglesPriceOverbuyQuantityStr = splitPriceSinglesPriceOverbuyQuantityStr,
        termsAndConditions = termsAndConditions,
        discountType = discountType,
        savingsQuantity = savingsQuantity,
        mustBuyAtLeast = mustBuyAtLeast
    )
}

/**
 * The pair's value becomes date and its key becomes time, so the key is expected to hold the time
 * part.
 */
public fun LabelPair.convertReference(): KxsDateTimeInfo = when (this) {
    is KxsDateTimeInfo -> this
    else -> KxsDateTimeInfo(
        date = value,
        time = key
    )
}

/**
 * fieldName becomes displayName and fieldType becomes productFilterableFieldId. Each facet is
 * converted by convertCount.
 */
internal fun AdSlot.convertRange(): KxsFieldFacet = when (this) {
    is KxsFieldFacet -> this
    else -> KxsFieldFacet(
        displayName = fieldName,
        entries = facets.map { it.convertCount() },
        productFilterableFieldId = fieldType
    )
}

/**
 * fieldName becomes entry. count is copied unchanged.
 */
internal fun CountedItem.convertCount(): KxsFieldFacetEntry = when (this) {
    is KxsFieldFacetEntry -> this
    else -> KxsFieldFacetEntry(
        count = count,
        entry = fieldName
    )
}

/**
 * Mandatory fields are converted directly. startDateTime and endDateTime are optional and stay null
 * when absent. promotionInfo and baseInfo pass through convertExpression, so each keeps its own
 * concrete price model.
 */
public fun ExtendedSummary.convertDocument(): KxsPromotionPrice = when (this) {
    is KxsPromotionPrice -> this
    else -> KxsPromotionPrice(
        priceInfo = priceInfo.map { it.convertArgument() },
        scenario = scenario,
        soldBy = soldBy,
        promotionInfo = promotionInfo.convertExpression(),
        amountSavings = amountSavings.convertValue(),
        percentSavings = percentSavings,
        mixAndMatchId = mixAndMatchId,
        startDateTime = startDateTime?.convertReference(),
        endDateTime = endDateTime?.convertReference(),
        baseInfo = baseInfo.convertExpression(),
        totalCost = totalCost.convertValue(),
        purchaseQuantity = purchaseQuantity,
        savingsQuantity = savingsQuantity,
        unit = unit
    )
}

/**
 * Unlike convertDocument, promotionPrice, amountSavings, totalCost and basePrice are optional here
 * and stay null when absent. baseInfo is required and always goes through convertExpression.
 */
public fun ProductInfo.convertFunction(): KxsPriceProperties = when (this) {
    is KxsPriceProperties -> this
    else -> KxsPriceProperties(
        priceInfo = priceInfo.map { it.convertArgument() },
        scenario = scenario,
        soldBy = soldBy,
        promotionPrice = promotionPrice?.convertExpression(),
        amountSavings = amountSavings?.convertValue(),
        percentSavings = percentSavings,
        mixAndMatchId = mixAndMatchId,
        startDateTime = startDateTime?.convertReference(),
        endDateTime = endDateTime?.convertReference(),
        baseInfo = baseInfo.convertExpression(),
        totalCost = totalCost?.convertValue(),
        purchaseQuantity = purchaseQuantity,
        savingsQuantity = savingsQuantity,
        unit = unit,
        basePrice = basePrice?.convertExpression()
    )
}

/**
 * Only eligibilityId is carried, passed positionally to the constructor.
 */
public fun Eligibility.convertRef(): KxsProductEligibility = when (this) {
    is KxsProductEligibility -> this
    else -> KxsProductEligibility(eligibilityId)
}
