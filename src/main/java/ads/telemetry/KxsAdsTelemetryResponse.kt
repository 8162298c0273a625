/*
 * A serializable telemetry response that carries only an integer status code.
 */
package ads.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.KxsAdsTelemetryResponse")
data class KxsAdsTelemetryResponse (
    val status: Int
)
