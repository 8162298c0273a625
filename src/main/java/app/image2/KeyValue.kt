package app.image2

/**
 * A plain pair of a string key and value.
 */
interface KeyValue {
    val key: String
    val value: String
}
