package app.composables

/**
* Interface defining the range of items being displayed.
*/
interface ScrollRange {

    /**
     * A value of -1 from create means no item has been viewed yet.
     */
    var lowestViewedIndex: Int

    var highestViewedIndex: Int

    var totalItemCount: Int

    /**
    * Companion object for creating ScrollRange instances.
    */
    companion object {

        /**
        * Creates a new instance of ScrollRange with the specified properties.
        *
        * @param lowestViewedIndex The lowest index currently being viewed.
        * @param highestViewedIndex The highest index currently being viewed.
        * @param totalItemCount The total number of items.
        * @return A new instance of ScrollRange.
        */
        fun create(
            lowestViewedIndex: Int = -1,
            highestViewedIndex: Int = -1,
            totalItemCount: Int = 0
        ): ScrollRange {
            // The fields are mutable vars, so callers can update a single instance in place as
            // scrolling moves.
            return ScrollRangeData(
                lowestViewedIndex,
                highestViewedIndex,
                totalItemCount
            )
        }
    }
}
