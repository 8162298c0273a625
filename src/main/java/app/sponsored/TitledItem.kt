package app.sponsored

/**
 * Thing with title
 */
interface TitledItem {
    val title: String?
}
