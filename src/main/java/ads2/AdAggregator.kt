/*
 * Turns a placement into a resolvable ad whose getters read the placement live and whose lookups
 * go to the aggregate. It also turns group and section entries into placements, each pairing an
 * entry with the ad its unit id names.
 */
package ads2

fun AdPlacement.toResolvable(adAggregate: AdAggregate): ResolvableAd {
    return object : ResolvableAd {
        override val position: String
            get() = this@toResolvable.position

        override fun getAdById(adId: String): ResolvableAd? = adAggregate.getAdById(adId)

        override val key: String
            get() = this@toResolvable.key

        override val identity: Ad
            get() = this@toResolvable.identity

    }
}

private fun <T : PlacementData> resolveEntries(
    sequence: Sequence<T>,
    adResolver: AdResolver
): List<Placement<T>> {
    // Entries with no unit id, or with one the resolver cannot find, are dropped and the order is
    // kept: for ids a, null, x with only a known, one placement for a results.
    val filtered = sequence.filter { it.adUnitId != null }
        .map { it to adResolver.getAdById(it.adUnitId!!) }
        .filter { it.second != null }
    return filtered.map { Placement.Data(it.first, it.second!!) }.toList()
}

fun AdGroup.resolveGroup(
    adResolver: AdResolver
): List<Placement<TimedAd>> {
    return resolveEntries(placements.asSequence(), adResolver)
}

fun AdSection.resolveSection(
    adResolver: AdResolver
): List<Placement<AdVariant>> {
    return resolveEntries(variants.asSequence(), adResolver)
}
