/*
 * An ad with a title, a group id and timestamped placement entries.
 */
package ads2

interface AdGroup: Ad {
    val title: String
    val groupId: String
    val placements: List<TimedAd>
}
