// Stand-in for the ad server's GraphQL singleAd field, which can't be had (an ad service is not rebuilt): it
// holds placed ads as StandInServer data and answers singleAd (the hero top and bottom ads of the product,
// search and category queries, and the SingleAd query) with the ads held for its placementId and for the
// screen that its adParams name ("asn"), as an AdRefList whose adRef is the first of them (null when none).
// An image ad's action carries the link that a click on it follows.
// It also takes the ad telemetry upload (POST analytics/api/events): it keeps each batch of events whose
// entries name their event and payload, and refuses a batch that holds any other.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList

object AdsStandIn {
    private const val EVENTS_PATH = "/analytics/api/events"

    /** The ad telemetry events uploaded so far, each as its JSON object. */
    val events = CopyOnWriteArrayList<Map<*, *>>()

    fun handles(path: String) = path == EVENTS_PATH

    fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return StandInServer.send(exchange, 405, mapOf("message" to "POST only"))
        val batch = (StandInServer.json.fromJson(exchange.requestBody.reader().readText()) as? List<*>)?.filterIsInstance<Map<*, *>>()
        if (batch.isNullOrEmpty() || batch.any { it["EventName"] !is String || it["Payload"] !is Map<*, *> })
            return StandInServer.send(exchange, 400, mapOf("message" to "Expected a list of events"))
        events.addAll(batch)
        StandInServer.send(exchange, 200, mapOf("accepted" to batch.size))
    }

    /** Holds [ads] (as [imageAd] builds them), in the order a placement lists them. */
    fun hold(ads: List<Map<String, Any?>>) {
        StandInServer.data["singleAd"] = StandInServer.Resolver { arguments ->
            val params = (arguments["adParams"] as? List<*>).orEmpty().associate { (it as Map<*, *>)["key"] to it["value"] }
            val placed = ads.filter { it["placementId"] == arguments["placementId"] && it["screenName"] == params["asn"] }
            mapOf("adRef" to (placed.firstOrNull()?.get("ad") as Map<*, *>?)?.get("adId"), "adList" to placed)
        }
    }

    /** An image ad placed at [placementId] (its position too) on the screen [screenName], of the form the ad list fragment selects; a click follows [link]. */
    fun imageAd(adId: String, placementId: String, screenName: String, imageUrl: String, link: String = ""): Map<String, Any?> = mapOf(
        "placementId" to placementId, "position" to placementId, "screenName" to screenName,
        "ad" to mapOf(
            "__typename" to "ImageAdDTO", "adId" to adId, "slotName" to placementId, "width" to 375, "height" to 120,
            "type" to "ImageAd", "source" to "stand-in",
            "image" to mapOf("url" to imageUrl, "altText" to adId, "density" to 2, "densities" to listOf(mapOf("url" to imageUrl, "density" to "TwoX")),
                "action" to mapOf("primaryText" to "Shop now", "secondaryText" to link)),
        ),
    )
}
