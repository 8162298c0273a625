package config

/**
 * amount is always present, while number and flag may be null.
 */
interface ConfigValue {
    val text: String
    val amount: Double
    val number: Double?
    val flag: Boolean?
    val reference: ConfigSettings
}
