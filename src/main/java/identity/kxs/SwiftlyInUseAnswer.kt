/*
 * Serializable InUseAnswer holding whether a value is unique, along with a message.
 */
package identity.kxs

import auth.jwt.InUseAnswer
import kotlinx.serialization.Serializable

@Serializable
internal data class SwiftlyInUseAnswer(
    val isUnique: Boolean,
    val message: String,
) : InUseAnswer
