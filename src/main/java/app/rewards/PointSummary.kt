/*
 * Pairs a label with a point count, and formatExpiryDate reads the first label as a date.
 */
package app.rewards

interface PointSummary {
    val label: String
    val points: Int
}
