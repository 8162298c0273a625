package config

/**
 * A key, label, value and hint; key and hint are non-null, label and value may be null.
 */
interface ConfigOption {
    val key: String
    val label: String?
    val value: String?
    val hint: String
}
