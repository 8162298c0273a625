/*
 * Error body decoded from JSON.
 */
package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.net.ErrorResponse")
data class ErrorResponse(
    val data: String,
    val desc: String,
    val errorCode: Int,
    @SerialName(value= "operation_id") val operationId: String,
    val requestId: String,
    val title: String
){


}
