/*
 * Maps fetched offer data into cache records stamped with a date the caller supplies. Category
 * details go through the CachedMerchandizedProductCategoryInfo factory, and an offer list goes
 * into CachedOffersListImpl with the list itself as offers.
 */
package app.offer.codec

import app.offers4.Offer
import app.offers4.OfferDetails

fun OfferDetails.toCachedCategoryInfo(cachedDateUtc: Long): CachedMerchandizedProductCategoryInfo {
  return CachedMerchandizedProductCategoryInfo.create(
    adList = ads,
    heroTopAdRef = heroTopAdRef,
    heroBottomAdRef = heroBottomAdRef,
    browseSubcategories = browseSubcategories,
    cachedDateUtc = cachedDateUtc,
    categoryPreviews = categoryPreviews,
    displayName = displayName,
    navOptions = navOptionsCategories,
    renderingTemplate = renderingTemplate,
  )
}

fun List<Offer>.toCachedOffersList(cacheDateUtc: Long): CachedOffersList {
  return CachedOffersListImpl(
    cacheDateUtc = cacheDateUtc,
    offers = this,
  )
}
