package config

/**
 * Every field is a non-null String, and none is optional.
 */
interface ConfigLabel {
    val key: String
    val value: String
    val language: String
    val text: String
}
