package config

/**
 * A store image: its id and address, with an optional purpose and store id.
 */
interface ConfigRange {
    val imageId: String
    val purpose: String?
    val storeId: String?
    val url: String
}
