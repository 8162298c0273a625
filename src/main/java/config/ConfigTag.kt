package config

/**
 * A name and value pair, both non-null Strings.
 */
interface ConfigTag {
    val name: String
    val value: String
}
