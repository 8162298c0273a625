package config

/**
 * value and text are non-null Strings; key and language may be null.
 */
interface ConfigLabel {
    val key: String?
    val value: String
    val language: String?
    val text: String
}
