package model2

/**
 * One labelled attribute of a product's details: its id, code (such as "Style/Sale"), type and optional value.
 */
interface LabeledValue {
    val id: String
    val code: String
    val type: String
    val value: String?
}
