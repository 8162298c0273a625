/*
 * Converts ad-bearing provider types into the concrete GraphQL response and data classes. Every
 * converter returns its receiver unchanged when it already is the target class, and otherwise
 * builds a new instance. The response-level converters run the nullable payload through the
 * matching Base converter, so a null payload gives null data, while the error fields carry over as
 * they are. Most Base converters derive both hero ads with dissociateHeroTop and
 * dissociateHeroBottom instead of reading stored fields. The last converter applies the same
 * pattern to turn a store header provider into ProductWithOffers.
 */
package talrotor.graphql

import app.ads5.dissociateHeroBottom
import app.ads5.dissociateHeroTop
import store.header.StoreHeaderProvider

/**
 * Here the payload is value, name becomes error and items becomes errors; the other two wrappers
 * that read value do the same.
 */
fun HasAdsContent.toProductWithOffers(): OffersAndProductByBarcodeResponse = when (this) {
    is OffersAndProductByBarcodeResponse -> this
    else -> OffersAndProductByBarcodeResponse(
        data = value?.toProductWithOffersBase(),
        error = name,
        errors = items,
    )
}

/**
 * Only the hero ads are derived. The other three fields are passed by position, so their order
 * must match the constructor's parameter order.
 */
fun AdsSlot.toProductWithOffersBase(): OffersAndProductByBarcodeData = when(this) {
    is OffersAndProductByBarcodeData -> this
    else -> OffersAndProductByBarcodeData(
        this.dissociateHeroTop(),
        this.dissociateHeroBottom(),
        this.mixAndMatchProducts,
        this.offers,
        this.product,
    )
}

/**
 * This wrapper reads data, error and errors under the same names it writes. Its return type is
 * inferred from the two branches, which both produce MerchandisedCategoryQueryResponse.
 */
fun AdsSlotProvider.toCartItem()= when (this) {
    is MerchandisedCategoryQueryResponse -> this
    else -> MerchandisedCategoryQueryResponse(
        data = data?.toCartItemBase(),
        error = error,
        errors = errors,
    )
}
 /**
  * Unlike the other Base converters, this one copies heroTopAd and heroBottomAd exactly as stored
  * rather than deriving them.
  */
 fun AdsSlotLoader.toCartItemBase(): MerchandisedCategoryResponseData = when(this) {
    is MerchandisedCategoryResponseData -> this
    else ->       MerchandisedCategoryResponseData(
        taxonomy = this.taxonomy,
        claimedOffers = this.claimedOffers,
        displayableObjects = this.displayableObjects,
        heroTopAd = this.heroTopAd,
        heroBottomAd = this.heroBottomAd,
        navOptionsCategoryIds = this.navOptionsCategoryIds,
        products =  this.products,
        rankedOffers =  this.rankedOffers,
        redeemedOffers =  this.redeemedOffers,
        browseSubcategoryIds =  this.browseSubcategoryIds,
    )
 }

fun AdUnitProvider.toOrderItem(): SearchByProductIdsQueryResponse = when (this) {
    is SearchByProductIdsQueryResponse -> this
    else -> SearchByProductIdsQueryResponse(
        data = value?.toOrderItemBase(),
        error = name,
        errors = items,
    )
}

/**
 * Two arguments are named and then two follow by position, so adSettings and adItems must stay in
 * the third and fourth constructor slots.
 */
fun AdItemsProvider.toOrderItemBase(): SearchByProductIdsResponseData = when(this) {
    is SearchByProductIdsResponseData -> this
    else -> SearchByProductIdsResponseData(
        heroTopAd = this.dissociateHeroTop(),
        heroBottomAd = this.dissociateHeroBottom(),
        this.adSettings,
        this.adItems,
    )
}

fun AdGroupProvider.toLineItem(): SearchQueryResponse = when (this) {
    is SearchQueryResponse -> this
    else -> SearchQueryResponse(
        data = value?.toLineItemBase(),
        error = name,
        errors = items,
    )
}

/**
 * Every argument is named, so the order here can differ from the constructor's order.
 */
fun AdsLoader.toLineItemBase(): SearchResponseData = when(this) {
    is SearchResponseData -> this
    else -> SearchResponseData(
        heroBottomAd =  this.dissociateHeroBottom(),
        heroTopAd =  this.dissociateHeroTop(),
        products = this.adSettings,
        offers = this.offers,
    )
}

/**
 * Each field reads the property of the same name, but images, which takes the image-set sources
 * (conditions). _soldBy takes the mode's name, which pricingMode parses back.
 */
fun StoreHeaderProvider.toProductWithOffersFromApi(): ProductWithOffers = when (this) {
    is ProductWithOffers -> this
    else -> ProductWithOffers(
        brand = this.brand,
        categories = this.categories,
        description = this.description,
        eligibilities = this.eligibilities,
        legacyPriceTag = this.legacyPriceTag,
        id = this.id,
        images = this.conditions,
        inventoryQuantity = this.inventoryQuantity,
        name = this.name,
        notices = this.notices,
        offers = this.storeNumberHeader,
        price = this.price,
        shortDescription = this.shortDescription,
        shortName = this.shortName,
        _soldBy = this.pricingMode.name,
        tags = this.tags,
        unitSize = this.unitSize
    )
}
