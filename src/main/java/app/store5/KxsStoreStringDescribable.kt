/*
 * Pairs a required string value with a description that may be null in serialized data.
 */
package app.store5

import config.ConfigTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DescribedString")
data class KxsStoreStringDescribable(
    override val description: String?,
    override val value: String
) : ConfigTag
