/*
 * Records one offer action with its source, an optional source id and its date as a string.
 */
package app.offers4

interface OfferAction {
    val action:String
    val source:String
    val sourceId:String?
    val dateStr:String

    data class Data(
        override val action: String,
        override val dateStr: String,
        override val source: String,
        override val sourceId: String?
    ):OfferAction
}
