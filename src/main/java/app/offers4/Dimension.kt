package app.offers4

/**
 * A dimension and its rank
 */
interface Dimension {
    val dimensionId:String
    val rank:Long

    /**
     * Equality needs both id and rank, so ranks differ per id.
     */
    data class Data(
        override val dimensionId: String,
        override val rank: Long
    ):Dimension
}
