package app.sponsored

/**
 * A landing item that lists products by their ids.
 */
interface ProductListItem : TitledItem {
    val productIds: List<String>
}
