package config

/**
 * A key, label, value and hint, each a non-null String.
 */
interface ConfigOption {
    val key: String
    val label: String
    val value: String
    val hint: String
}
