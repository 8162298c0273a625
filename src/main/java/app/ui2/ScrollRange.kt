package app.ui2

interface ScrollRange {
    var lowestViewedIndex: Int
    var highestViewedIndex: Int

    /**
     * The total count can be set through this interface but not read.
     */
    fun setTotalItemCount(totalItemCount: Int)

    companion object {
        /**
         * Creates a [ScrollRange] instance
         *
         * @param lowestViewedIndex The lowest index of the viewed items
         * @param highestViewedIndex The highest index of the viewed items
         * @param totalItemCount The total item count of the content
         */
        fun create(
            lowestViewedIndex: Int = -1,
            highestViewedIndex: Int = -1,
            totalItemCount: Int = 0,
        ): ScrollRange = ScrollRangeData(
            lowestViewedIndex = lowestViewedIndex,
            highestViewedIndex = highestViewedIndex,
            totalItemCount = totalItemCount,
        )
    }
}
