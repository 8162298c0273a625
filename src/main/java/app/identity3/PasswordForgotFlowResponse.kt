/*
 * Serializable forgot-password response holding the URL for changing the password.
 */
package app.identity3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.tsmc.data.identity.PasswordForgotFlowResponse")
data class PasswordForgotFlowResponse(val changePasswordUrl: String)
