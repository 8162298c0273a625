package config

/**
 * text and reference are always present, while amount, number and flag may be null.
 */
interface ConfigValue {
    val text: String
    val amount: Double?
    val number: Double?
    val flag: Boolean?
    val reference: ConfigSettings
}
