/*
 * Pairs each linked item of a collection with the ad it resolves to, keeping the items' order.
 */
package app.ads5

/**
 * The cast holds because items with a null link or an unresolved ad are removed first.
 */
@Suppress("UNCHECKED_CAST")
internal fun <P : AdItem> AdCollection<out P>.resolveAds(adResolver: AdResolver): List<Pair<ResolvedAd, P>> {
    return items.asSequence()
        .filter { it.linkUrl != null }
        .map { adResolver.findAd(it.linkUrl!!) to it }
        .filter { (ad, _) -> ad != null }
        // Unresolved ads were filtered out above
        .map { it as Pair<ResolvedAd, P> }
        .toList()
}
