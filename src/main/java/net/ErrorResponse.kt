/*
 * Serializable body of an API error response, written under a fixed serial name; operationId maps
 * to the operation_id field.
 */
package net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.net.ErrorResponse")
data class ErrorResponse(
    val data: String,
    val desc: String,
    val errorCode: Int,
    @SerialName("operation_id")
    val operationId: String,
    val requestId: String,
    val title: String
) {
    companion object
}
