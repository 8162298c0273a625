package app.composables

/**
* Data class implementing the ScrollRange interface.
*/
internal data class ScrollRangeData(
    override var lowestViewedIndex: Int,
    override var highestViewedIndex: Int,
    override var totalItemCount: Int
) : ScrollRange
