package ads2

/**
 * Pairs one entry's data with the ad its adUnitId resolved to.
 */
interface Placement<T: PlacementData> {
    val placementData: T
    val resolvableAdWrapper: ResolvableAd
    // the ad views read the two under these names
    val ad: ResolvableAd get() = resolvableAdWrapper
    val placement: T get() = placementData
    data class Data<T: PlacementData>(
        override val placementData: T,
        override val resolvableAdWrapper: ResolvableAd
    ) : Placement<T> {}
}
