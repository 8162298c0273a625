package promo.catalog

/**
 * All four members are plain strings; type and value are not enums here.
 */
interface Labeled {
    val key: String
    val label: String
    val type: String
    val value: String
}
