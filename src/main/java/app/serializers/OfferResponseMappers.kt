/*
 * Each mapper hands back its receiver unchanged when it already is the serializable class;
 * otherwise it builds a new one from the receiver's properties, passed positionally in the
 * constructor's order.
 */
package app.serializers

import promo.catalog.*

/**
 * Converts the offer, landing-page and merchandised-category interfaces into their @Serializable implementations
 * (moved here from ProductResponseMappers, whose product and search mappers compile without the offers classes these need).
 */

fun OfferBase.toSerializableItem(): PriceModelProperties {
    // discountKind and type go in as their names; PriceModelProperties turns a name it does not
    // know back into Unknown.
    return if (this is PriceModelProperties) this else PriceModelProperties(
        ruleSet,
        price,
        maxQuantity,
        minQuantity,
        discountKind.name,
        label,
        savingsPrice,
        type.name
    )
}

fun OfferAdvanced.toSerializableOrder(): SinglePromotion {
    return if (this is SinglePromotion) this else SinglePromotion(
        labels,
        description,
        promotionKind.name,
        pricingMode.name,
        unit.name,
        base,
        offerPart,
        secondaryBase,
        priceRule
    )
}

fun CatalogSource.toSerializableBanner(): ProductCategoryPreview {
    // getItems() fills the ads list and getAdId() the category id, matching the constructor's
    // order.
    return if (this is ProductCategoryPreview) this else ProductCategoryPreview(
        getItems(),
        getAdId(),
        productGroups,
        productSets
    )
}

fun PromoRecord.toSerializableProfile(): Product2 {
    // Arguments are positional, so they must keep Product2's parameter order.
    return if (this is Product2) this else Product2(
        brand,
        categories,
        description,
        eligibilities,
        legacyPriceTag,
        id,
        images,
        inventoryQuantity,
        name,
        notices,
        price,
        shortDescription,
        shortName,
        pricingMode.name,
        tags,
        unitSize
    )
}
