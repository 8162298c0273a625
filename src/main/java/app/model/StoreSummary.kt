/*
 * Describes a store; only its coordinate pair may be null.
 */
package app.model

interface StoreSummary {
    val id: String
    val streetAddress: String
    val locationCode: String
    val isUserStore: Boolean
    val latLong: Pair<Double, Double>?
}
