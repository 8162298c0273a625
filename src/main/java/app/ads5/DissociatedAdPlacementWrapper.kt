/*
 * A plain placement value, whose data class equality compares ad, placementId and position.
 */
package app.ads5

internal data class DissociatedAdPlacementWrapper(
    override val ad: AdContent,
    override val placementId: String,
    override val position: String?
) : AdPlacement
