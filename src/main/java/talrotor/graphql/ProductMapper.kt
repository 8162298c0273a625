package talrotor.graphql

import app.ads5.heroBottomAdSet
import app.ads5.heroTopAdSet
import store.header.StoreHeaderProvider

/**
 * An instance that already is the response type is returned unchanged. Any other source is
 * rebuilt, where a null value gives null data and the error fields are carried over.
 */
fun HasAdsContent.toProductWithOffers(): OffersAndProductByBarcodeResponse = when (this) {
    is OffersAndProductByBarcodeResponse -> this
    else -> OffersAndProductByBarcodeResponse(
        data = value?.toProductWithOffersBase(),
        errorMessage = error,
        errors = errors,
    )
}

/**
 * These arguments are positional, so they must follow the constructor's parameter order: top ad
 * set, bottom ad set, mix-and-match products, offers, product.
 */
fun AdsSlot.toProductWithOffersBase(): OffersAndProductByBarcodeData = when(this) {
    is OffersAndProductByBarcodeData -> this
    else -> OffersAndProductByBarcodeData(
        this.heroTopAdSet(),
        this.heroBottomAdSet(),
        this.mixAndMatchProducts,
        this.offers,
        this.product,
    )
}

fun AdsSlotProvider.toCartItem()= when (this) {
    is MerchandisedCategoryQueryResponse -> this
    else -> MerchandisedCategoryQueryResponse(
        data = value?.toCartItemBase(),
        error = error,
        errors = errors,
    )
}
 fun AdsSlotLoader.toCartItemBase(): MerchandisedCategoryResponseData = when(this) {
    is MerchandisedCategoryResponseData -> this
    else ->       MerchandisedCategoryResponseData(
        config = this.config,
        adList = this.adList,
        items = this.items,
        primaryAd = this.primaryAd,
        fallbackAd = this.fallbackAd,
        excludedKeys = this.excludedKeys,
        adData =  this.adData,
        adUnits =  this.adUnits,
        adSlots =  this.adSlots,
        targetKeys =  this.targetKeys,
    )
 }

fun AdUnitProvider.toOrderItem(): SearchByProductIdsQueryResponse = when (this) {
    is SearchByProductIdsQueryResponse -> this
    else -> SearchByProductIdsQueryResponse(
        data = value?.toOrderItemBase(),
        errorMessage = errorMessage,
        errors = errors,
    )
}

/**
 * The last two arguments are positional and must stay in the third and fourth parameter slots.
 */
fun AdItemsProvider.toOrderItemBase(): SearchByProductIdsResponseData = when(this) {
    is SearchByProductIdsResponseData -> this
    else -> SearchByProductIdsResponseData(
        heroTopAdSet = this.heroTopAdSet(),
        heroBottomAdSet = this.heroBottomAdSet(),
        this.products,
        this.adItems,
    )
}

fun AdGroupProvider.toLineItem(): SearchQueryResponse = when (this) {
    is SearchQueryResponse -> this
    else -> SearchQueryResponse(
        data = value?.toLineItemBase(),
        errors = errors,
        errorList = errorList,
    )
}

fun AdsLoader.toLineItemBase(): SearchResponseData = when(this) {
    is SearchResponseData -> this
    else -> SearchResponseData(
        heroBottomAdSet =  this.heroBottomAdSet(),
        heroTopAdSet =  this.heroTopAdSet(),
        products = this.products,
        offers = this.offers,
    )
}

/**
 * Each field reads the property that ProductWithOffers exposes it under, so rebuilding from
 * another provider keeps that pairing. _soldBy takes the mode's name, which pricingMode parses
 * back.
 */
fun StoreHeaderProvider.toProductWithOffersFromApi(): ProductWithOffers = when (this) {
    is ProductWithOffers -> this
    else -> ProductWithOffers(
        brand = this.getDescription(),
        categories = this.getTags(),
        description = this.category,
        eligibilities = this.records,
        legacyPriceTag = this.promotion,
        id = this.id,
        images = this.conditions,
        inventoryQuantity = this.priority,
        name = this.name,
        notices = this.summaries,
        offers = this.storeNumberHeader,
        price = this.offer,
        shortDescription = this.sku,
        shortName = this.summary,
        _soldBy = this.pricingMode.name,
        tags = this.offerItems,
        unitSize = this.footnote
    )
}
