/*
 * Serializable pair of key and value strings that implements KeyValue directly, with no
 * conversion.
 */
package app.image3

import app.image2.KeyValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("KeyValuePairInput")
internal data class KeyValuePairInput(
        override val key: String,
        override val value: String
) : KeyValue
