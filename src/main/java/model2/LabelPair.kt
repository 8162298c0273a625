/*
 * A value with an optional key; only the key may be null.
 */
package model2

interface LabelPair {
    val key: String?
    val value: String
}
