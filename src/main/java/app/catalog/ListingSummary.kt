package app.catalog

/**
 * Read-only listing contract. Each section is a ProductDetails entry.
 */
interface ListingSummary {

    fun getName(): String
    fun getDescription(): String

    fun getTags(): List<String>

    /**
     * list of [ProductDetails]
     */
    fun getSections(): List<ProductDetails>
}
