/*
 * Copies a HeroAdSet's ads, hero refs and product into a CachedProductDetail stamped with the
 * given cacheDateUtc.
 */
package app.products2

import model2.HeroAdSet

fun HeroAdSet.toCachedProductDetail(
    cacheDateUtc: Long
): CachedProductDetail {
    return CachedProductDetail.create(
        adList = this.ads,
        heroTopAdRef = this.heroTopAdRef,
        heroBottomAdRef = this.heroBottomAdRef,
        product = this.product,
        cacheDateUtc = cacheDateUtc,
    )
}
