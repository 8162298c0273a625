package app.sponsored

/**
 * Item with description
 */
interface DescribedItem : TitledItem {
    val description: String
}
