/*
 * Groups a list of dimensions under a group id. Data holds the values.
 */
package app.offers4

interface DimensionGroup {

    val groupId:String
    val dimensions:List<Dimension>

    data class Data(
        override val dimensions: List<Dimension>,
        override val groupId: String
    ):DimensionGroup

    companion object

}
