// Stand-in for the sponsored landing page service's GraphQL pelbeVexPage field, which can't be had: it holds
// landing pages by slp id as StandInServer data and answers pelbeVexPage(slpId:) with the page's items (titles,
// ad slots, and product and offer lists that name their ids) and the ads placed on it; a page it doesn't hold
// is null.
package stubs.server

object PelbeVexStandIn {

    /** Holds [pages] (as [page] builds them) under their slp ids. */
    fun hold(pages: Map<String, Map<String, Any?>>) {
        StandInServer.data["pelbeVexPage"] = StandInServer.Resolver { arguments -> pages[arguments["slpId"]] }
    }

    /** A page of [items] (as [titleItem], [productGridItem], [offerGridItem] and [adItem] build them) with the placed [ads] (as AdsStandIn.imageAd builds them). */
    fun page(items: List<Map<String, Any?>>, ads: List<Map<String, Any?>> = emptyList()): Map<String, Any?> =
        mapOf("items" to items, "adList" to ads)

    fun titleItem(title: String): Map<String, Any?> = mapOf("__typename" to "TitleSLPItemDTO", "title" to title)

    fun productGridItem(title: String, productIds: List<String>): Map<String, Any?> =
        mapOf("__typename" to "ProductGridSLPItemDTO", "title" to title, "products" to productIds)

    fun offerGridItem(title: String, offerIds: List<String>): Map<String, Any?> =
        mapOf("__typename" to "OfferGridSLPItemDTO", "title" to title, "offers" to offerIds)

    /** The slot of the page's placed ad [adRef] (an ad of the page's ads, by its id). */
    fun adItem(adRef: String): Map<String, Any?> = mapOf("__typename" to "AdSLPItemDTO", "adRef" to adRef, "title" to null, "placement" to adRef)
}
