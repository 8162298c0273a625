/*
 * Pairs a status string with the LocalDate it applies to, serialized under the property names as
 * keys.
 */
package app.store5

import config.ConfigTime
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StoreBusinessStatus")
data class KxsStoreStatus(
    override val asOfDate: LocalDate,
    override val status: String
) : ConfigTime
