/*
 * Turns each catalog model interface into its concrete @Serializable class so the value can be
 * encoded with kotlinx.serialization. Every function first checks whether the receiver already is
 * the target class and returns it unchanged; otherwise it builds a new instance from the
 * receiver's properties. Enum-typed properties such as type, unit or discountKind are passed by
 * their constant name, so the serializable classes hold strings for them. Nested values such as
 * labels, offerPart, core or productGroups are handed over as they are, because these functions
 * never call one another.
 */
package app.serializers

import model2.Eligibility
import promo.catalog.*

/**
 * Converts model interfaces into their @Serializable implementations.
 * A receiver that already is the serializable implementation is returned unchanged.
 */

fun OfferCore.toSerializableProduct(): KxsSwiftlyProductPrice {
    // The arguments are positional, so their order must follow KxsSwiftlyProductPrice's
    // constructor rather than the interface's property order.
    return if (this is KxsSwiftlyProductPrice) this else KxsSwiftlyProductPrice(
        base,
        offerPart,
        labels,
        description,
        secondaryBase,
        priceRule,
        promotionKind.name,
        pricingMode.name,
        unit.name
    )
}

/**
 * Only the type enum is converted, to its name; the message is passed unchanged.
 */
fun TypeInfo.toSerializableFailure(): KxsSwiftlyProductPriceError {
    return if (this is KxsSwiftlyProductPriceError) this else KxsSwiftlyProductPriceError(
        message,
        type.name
    )
}

internal fun Labeled.toSerializableField(): SwiftlyProductPriceInfo {
    // Named arguments are used here, so this call does not depend on the constructor's parameter
    // order.
    return if (this is SwiftlyProductPriceInfo) this else SwiftlyProductPriceInfo(key = key, label = label, type = type, value = value)
}

/**
 * Uses the same nine values in the same order as toSerializableProduct, but takes an OfferVariant
 * and builds a PriceProperties.
 */
internal fun OfferVariant.toSerializableOffer(): PriceProperties {
    return if (this is PriceProperties) this else PriceProperties(
        base,
        offerPart,
        labels,
        description,
        secondaryBase,
        priceRule,
        promotionKind.name,
        pricingMode.name,
        unit.name
    )
}

/**
 * Both typeInfo and core are wrapped as they are, without toSerializableFailure or
 * toSerializableProduct, so either one may still be a non-serializable implementation.
 */
fun OfferWrapper.toSerializableResult(): KxsSwiftlyProductPriceResult {
    return if (this is KxsSwiftlyProductPriceResult) this else KxsSwiftlyProductPriceResult(
        typeInfo,
        core
    )
}

/**
 * These are the same properties as toSerializableProduct, but in ProductRegularPrice's constructor
 * order, not KxsSwiftlyProductPrice's.
 */
fun ExtendedOffer.toSerializableCart(): ProductRegularPrice {
    return if (this is ProductRegularPrice) this else ProductRegularPrice(
        labels,
        description,
        secondaryBase,
        promotionKind.name,
        pricingMode.name,
        unit.name,
        base,
        offerPart,
        priceRule
    )
}

/**
 * The description, code and price values are passed unchanged; only type is stored by name.
 */
fun PriceRule.toSerializableAmount(): ProductSavings {
    return if (this is ProductSavings) this else ProductSavings(
        description,
        code,
        price,
        type.name
    )
}

/**
 * This function, toSerializableSlot and toSerializableBadge all pass the same eight values, each
 * in a different positional order; only type and discountKind become names.
 */
fun MinPriceOffer.toSerializableLine(): SplitFixedDiscountProperties {
    return if (this is SplitFixedDiscountProperties) this else SplitFixedDiscountProperties(
        ruleSet,
        maxQuantity,
        label,
        savingsPrice,
        type.name,
        price,
        minQuantity,
        discountKind.name
    )
}

/**
 * Here label comes last and price second, unlike toSerializableLine.
 */
fun LabeledOffer.toSerializableSlot(): SplitPercentDiscountPriceModelProperties {
    return if (this is SplitPercentDiscountPriceModelProperties) this else SplitPercentDiscountPriceModelProperties(
        ruleSet,
        price,
        maxQuantity,
        savingsPrice,
        type.name,
        minQuantity,
        discountKind.name,
        label
    )
}

/**
 * Here savingsPrice comes last, unlike the other split mappers.
 */
fun MinQuantityOffer.toSerializableBadge(): SplitPriceFixedPriceProperties {
    return if (this is SplitPriceFixedPriceProperties) this else SplitPriceFixedPriceProperties(
        ruleSet,
        price,
        maxQuantity,
        label,
        type.name,
        minQuantity,
        discountKind.name,
        savingsPrice
    )
}

/**
 * Passes attributes, title and codes straight through, in that order.
 */
internal fun TaggedOffer.toSerializableStatus(): ProductsLanvoVikListItem {
    return if (this is ProductsLanvoVikListItem) this else ProductsLanvoVikListItem(
        attributes,
        title,
        codes
    )
}

fun CountedValue.toSerializableTotal(): FieldFacetEntry {
    // FieldFacetEntry takes count before key.
    return if (this is FieldFacetEntry) this else FieldFacetEntry(count, key)
}

/**
 * The constructor takes the date, then the optional time.
 */
fun RangeRule.toSerializableRange(): KxsSwiftlyProductActiveDate {
    return if (this is KxsSwiftlyProductActiveDate) this else KxsSwiftlyProductActiveDate(date, time)
}

fun ConditionPair.toSerializableValue(): ActiveThrough {
    // The end is passed before the start.
    return if (this is ActiveThrough) this else ActiveThrough(end, start)
}

/**
 * The buy-get mappers also take the same eight values, each in its own positional order; only
 * discountKind and type are converted to names.
 */
fun RangedPriceOffer.toSerializablePrice(): BuyGetFixedDiscountPriceModelProperties {
    return if (this is BuyGetFixedDiscountPriceModelProperties) this else
        BuyGetFixedDiscountPriceModelProperties(
            price, maxQuantity, minQuantity, discountKind.name, ruleSet, label, savingsPrice, type.name
        )
}

/**
 * maxQuantity and minQuantity come first here, as in toSerializableTitle.
 */
fun RangedSavingsOffer.toSerializableEntry(): BuyGetFixedPriceProperties {
    return if (this is BuyGetFixedPriceProperties) this else
        BuyGetFixedPriceProperties(maxQuantity, minQuantity, discountKind.name, savingsPrice, ruleSet, price, label, type.name)
}

fun RangedLabelOffer.toSerializableTitle(): BuyGetPercentDiscountProperties {
    return if (this is BuyGetPercentDiscountProperties) this else
        BuyGetPercentDiscountProperties(maxQuantity, minQuantity, discountKind.name, label, ruleSet, price, savingsPrice, type.name)
}

/**
 * ProductCost puts the type name last, while toSerializableLabel's ProductFixedCost puts it first.
 */
fun OfferPart.toSerializableMessage(): ProductCost {
    return if (this is ProductCost) this else ProductCost(purchaseQuantity, totalCost, type.name)
}

fun Eligibility.toSerializableHeader(): ProductEligibility {
    // Only eligibilityId is carried over.
    return if (this is ProductEligibility) this else ProductEligibility(eligibilityId)
}

fun OfferPriced.toSerializableLabel(): ProductFixedCost {
    return if (this is ProductFixedCost) this else ProductFixedCost(
        type.name,
        purchaseQuantity,
        totalCost
    )
}

/**
 * The fixed-discount class starts with price, while toSerializableBlock's fixed-price class starts
 * with discountKind's name.
 */
fun PriceOffer.toSerializableCard(): FixedDiscountProperties {
    return if (this is FixedDiscountProperties) this else FixedDiscountProperties(
        price,
        discountKind.name,
        ruleSet,
        maxQuantity,
        minQuantity,
        label,
        savingsPrice,
        type.name
    )
}

fun SavingsOffer.toSerializableBlock(): FixedPriceProperties {
    return if (this is FixedPriceProperties) this else FixedPriceProperties(
        discountKind.name, savingsPrice, ruleSet, price, maxQuantity, minQuantity, label, type.name
    )
}

fun PriceSource.toSerializableIcon(): FixedSavings {
    // Passes the same four values in the same order as toSerializableAmount, but takes a
    // PriceSource.
    return if (this is FixedSavings) this else FixedSavings(description, code, price, type.name)
}

/**
 * Both currency and unit are stored by constant name.
 */
fun PriceValue.toSerializableColor(): ProductMoney {
    return if (this is ProductMoney) this else ProductMoney(
        currency.name,
        unit.name,
        value
    )
}

fun OfferSummary.toSerializableFlag(): ProductNotice {
    // Only type is converted to its name; id, category, sku, conditions and title are passed
    // unchanged.
    return if (this is ProductNotice) this else ProductNotice(
        id,
        category,
        sku,
        conditions,
        title,
        type.name
    )
}

fun TypedLabelOffer.toSerializableNode(): PercentDiscountProperties {
    return if (this is PercentDiscountProperties) this else PercentDiscountProperties(
        discountKind.name,
        label,
        type.name,
        ruleSet,
        price,
        maxQuantity,
        minQuantity,
        savingsPrice
    )
}

fun OfferCatalog.toSerializableCount(): ProductResult {
    // All eight values are passed positionally, and the elements of promoGroups, productSets and
    // productGroups are not converted.
    return if (this is ProductResult) this else ProductResult(
        source,
        count,
        promoGroups,
        limit,
        total,
        productSets,
        productGroups,
        marker
    )
}

fun PromoGroup.toSerializableKey(): FieldFacet {
    // Here key is the enum stored by name, while label and counters are passed unchanged.
    return if (this is FieldFacet) this else FieldFacet(
        label,
        counters,
        key.name
    )
}

fun ProductGroup.toSerializableBook(): ProductSummary {
    // Unlike most mappers here, type is passed as is rather than by name.
    return if (this is ProductSummary) this else ProductSummary(
        displayName,
        tags,
        records,
        promotion,
        key,
        conditions,
        count,
        offer,
        slug,
        offerItems,
        title,
        type
    )
}

fun ProductSet.toSerializableLink(): ProductSummaryWithAdTelemetry {
    // Pairs creativeInfo with group, without converting either one.
    return if (this is ProductSummaryWithAdTelemetry) this else ProductSummaryWithAdTelemetry(
        creativeInfo,
        group
    )
}

fun Tag.toSerializableMedia(): ProductTag {
    // The named arguments rename properties: sku becomes code, category becomes description and
    // conditions becomes images, while type is passed without conversion.
    return if (this is ProductTag) this else ProductTag(
        code = sku,
        description = category,
        id = id,
        images = conditions,
        title = title,
        type = type,
        value = value
    )
}

fun TaggedProduct.toSerializableSummary(): KxsProductsLanvoVikGridItem {
    // Uses the same three values and order as toSerializableStatus, but takes a TaggedProduct.
    return if (this is KxsProductsLanvoVikGridItem) this else KxsProductsLanvoVikGridItem(
        attributes,
        title,
        codes
    )
}
