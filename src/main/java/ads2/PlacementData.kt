/*
 * A sized, measured entry naming a placement and an optional ad unit id.
 */
package ads2

interface PlacementData : SizedAd, MeasuredAd {
    val placementId: String
    val adUnitId: String?
}
