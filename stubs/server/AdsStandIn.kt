// Stand-in for the ad server's GraphQL singleAd field, which can't be had (an ad service is not rebuilt): it
// holds placed ads as StandInServer data and answers singleAd (the hero top and bottom ads of the product,
// search and category queries, and the SingleAd query) with the ads held for its placementId and for the
// screen that its adParams name ("asn"), as an AdRefList whose adRef is the first of them (null when none).
package stubs.server

object AdsStandIn {

    /** Holds [ads] (as [imageAd] builds them), in the order a placement lists them. */
    fun hold(ads: List<Map<String, Any?>>) {
        StandInServer.data["singleAd"] = StandInServer.Resolver { arguments ->
            val params = (arguments["adParams"] as? List<*>).orEmpty().associate { (it as Map<*, *>)["key"] to it["value"] }
            val placed = ads.filter { it["placementId"] == arguments["placementId"] && it["screenName"] == params["asn"] }
            mapOf("adRef" to (placed.firstOrNull()?.get("ad") as Map<*, *>?)?.get("adId"), "adList" to placed)
        }
    }

    /** An image ad placed at [placementId] (its position too) on the screen [screenName], of the form the ad list fragment selects. */
    fun imageAd(adId: String, placementId: String, screenName: String, imageUrl: String): Map<String, Any?> = mapOf(
        "placementId" to placementId, "position" to placementId, "screenName" to screenName,
        "ad" to mapOf(
            "__typename" to "ImageAdDTO", "adId" to adId, "slotName" to placementId, "designWidth" to 375, "designHeight" to 120,
            "type" to "ImageAd", "source" to "stand-in",
            "image" to mapOf("url" to imageUrl, "altText" to adId, "density" to 2, "densities" to listOf(mapOf("url" to imageUrl, "density" to "TwoX")),
                "action" to mapOf("primaryText" to "Shop now", "secondaryText" to "")),
        ),
    )
}
