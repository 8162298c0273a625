/*
 * Converts the generic ads interfaces into this package's serializable concrete classes. Each
 * function returns the receiver unchanged when it already is the target class, and otherwise
 * copies its fields into a new instance, so calling one twice does not wrap anything again. The
 * functions chain: toLandingPageSection calls toLandingPageSource on the node's value, and that
 * calls toPelbeVexPage on the holder's landingPage.
 */
package app.lanvovik

import ads.AdWithTitle
import ads.AdsContainer
import ads.LandingPageItem
import ads.SponsoredAd

fun SponsoredAd.toAdLanvoVikPageItem(): AdLanvoVikPageItem {
    return (this as? AdLanvoVikPageItem) ?: AdLanvoVikPageItem(
        placement = placement,
        adRef = this.adRef,
        title = this.title
    )
}

fun AdsContainer.toPelbeVexPage(): PelbeVexPage {
    // The items are passed on as they are and are not run through toLanvoVikItem.
    return this as? PelbeVexPage ?: PelbeVexPage(
        _adList = ads, items = items
    )
}

/**
 * Order matters: an item that is both SponsoredAd and AdWithTitle becomes an ad item; other kinds
 * become a bare LanvoVikItem.
 */
fun LandingPageItem.toLanvoVikItem(): LanvoVikItem {
    return (this as? LanvoVikItem) ?: when (this) {
        is SponsoredAd -> this.toAdLanvoVikPageItem()
        is AdWithTitle -> this.toTitledItem()
        else -> LanvoVikItem()
    }
}

fun LandingPageContainer.toLandingPageSection(): LanvoVikPageQueryResponse {
    // A null holder value stays null; no empty source is built for it.
    return (this as? LanvoVikPageQueryResponse) ?: LanvoVikPageQueryResponse(
        value = value?.toLandingPageSource(),
        name = name,
        items = items
    )
}

fun LandingPageHolder.toLandingPageSource(): GraphqlLanvoVikPageResponseData {
    return (this as? GraphqlLanvoVikPageResponseData)
        ?: GraphqlLanvoVikPageResponseData(this.landingPage.toPelbeVexPage())
}

fun AdWithTitle.toTitledItem(): TitleLanvoVikPageItem {
    return (this as? TitleLanvoVikPageItem) ?: TitleLanvoVikPageItem(
        title = this.title
    )
}
