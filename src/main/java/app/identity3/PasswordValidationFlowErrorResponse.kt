/*
 * Serializable password validation error response wrapping a single data string.
 */
package app.identity3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.tsmc.data.identity.PasswordValidationFlowErrorResponse")
data class PasswordValidationFlowErrorResponse(val data: String)
