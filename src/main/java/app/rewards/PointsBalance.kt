/*
 * Holds available points, labelled summaries and issued rewards. Empty has zero points and empty
 * lists, so formatExpiryDate returns an empty string for it.
 */
package app.rewards

interface PointsBalance {
    val summary: List<PointSummary>
    val availablePoints: Int
    val issued: List<IssuedReward>

    companion object Constants {
        val Empty: PointsBalance = object : PointsBalance {
            override val summary: List<PointSummary> = emptyList()
            override val availablePoints: Int = 0
            override val issued: List<IssuedReward> = emptyList()
        }
    }
}
