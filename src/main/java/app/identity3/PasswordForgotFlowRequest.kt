/*
 * Serializable request body carrying the email for the forgot-password flow.
 */
package app.identity3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.tsmc.data.identity.PasswordForgotFlowRequest")
data class PasswordForgotFlowRequest(val email: String)
