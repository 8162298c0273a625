/*
 * A placement entry with a timestamp, used as the entry type of ad groups.
 */
package ads2

interface TimedAd : PlacementData {
    val timestamp: Long
}
