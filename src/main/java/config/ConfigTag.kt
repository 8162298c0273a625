package config

/**
 * A value with an optional description.
 */
interface ConfigTag {
    val description: String?
    val value: String
}
