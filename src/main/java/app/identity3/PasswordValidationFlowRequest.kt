/*
 * Request body for the validation flow, serialized with kotlinx.serialization using these property
 * names.
 */
package app.identity3

import kotlinx.serialization.Serializable

@Serializable
data class PasswordValidationFlowRequest(
    val email: String,
    val code: String,
    val password: String,
    val opaqueMetadata: OpaqueMetadata
)
