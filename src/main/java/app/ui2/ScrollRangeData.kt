/*
 * Mutable data class behind ScrollRange. The viewed indexes are public vars, while the total count
 * is set through setTotalItemCount and surfaces only in toString, equals and hashCode.
 */
package app.ui2

internal data class ScrollRangeData(
    override var lowestViewedIndex: Int,
    override var highestViewedIndex: Int,
    private var totalItemCount: Int,
) : ScrollRange {
    override fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }

    override fun toString(): String =
        "SwiftlyScrollRangeData(lowestViewedIndex=" + lowestViewedIndex + ", highestViewedIndex=" + highestViewedIndex +
            ", totalItemCount=" + totalItemCount + ")"
}
