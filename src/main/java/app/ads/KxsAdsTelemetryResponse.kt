/*
 * Serializable response holding one integer status, keyed by its property name status.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.ads.data.KxsAdsTelemetryResponse")
data class KxsAdsTelemetryResponse(
    val status: Int
)
