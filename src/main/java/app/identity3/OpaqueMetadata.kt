/*
 * Serializable holder for a change-password URL under a fixed serial name.
 */
package app.identity3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.tsmc.data.identity.OpaqueMetadata")
data class OpaqueMetadata(val changePasswordUrl : String)
