/*
 * Serializable IsAssociate answer that wraps a single boolean status flag.
 */
package identity.kxs

import auth.jwt.IsAssociate
import kotlinx.serialization.Serializable

@Serializable
internal data class SwiftlyIsAssociate(
    val status: Boolean,
) : IsAssociate
