/*
 * Holds the display fields for one deal and exposes id through Identifiable; the private trigger
 * is hidden from callers but still counts in equality and copy.
 */
package app.deals

data class DealPresentation(
    override val id: String,
    val warningTitle: String? = null,
    val warningDescription: String? = null,
    val imageUrl: String,
    val title: String,
    val priceOffer: String,
    val shortDescription: String,
    private val trigger: String,
    val footerTitle: String,
    val footerContent: String?,
    val validThroughDate: String,
    val relatedProductUpcs: List<String> = emptyList()
): Identifiable
