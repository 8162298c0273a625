package ads2

/**
 * Pairs one entry's data with the ad its adUnitId resolved to.
 */
interface Placement<T: PlacementData> {
    val placementData: T
    val resolvableAdWrapper: ResolvableAd
    data class Data<T: PlacementData>(
        override val placementData: T,
        override val resolvableAdWrapper: ResolvableAd
    ) : Placement<T> {}
}
