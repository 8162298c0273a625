package app.ads5

/**
 * A wrapped [AdContent], is always thought as the [ad] being rendered in a [position].
 */
interface AdPlacement {
    val position: String?
    val placementId: AdId
    val ad: AdContent
}
