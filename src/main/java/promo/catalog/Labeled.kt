package promo.catalog

/**
 * All four members are plain strings (value may be absent); type and value are not enums here.
 */
interface Labeled {
    val key: String
    val label: String
    val type: String
    val value: String?
}
