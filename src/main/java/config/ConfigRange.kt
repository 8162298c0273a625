package config

/**
 * There is an Int minimum but no maximum. unit and label are free text.
 */
interface ConfigRange {
    val label: String
    val unit: String
    val minimum: Int
    val description: String
}
