/*
 * A sized, measured set of placement entries under one id.
 */
package ads2

interface AdSet: SizedAd, MeasuredAd {
    val id: String
    val placements: List<PlacementData>
}
