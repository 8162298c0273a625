/*
 * Serializable ad telemetry record that carries its ids and dimension list and is exposed to
 * callers as a CreativeMeta.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.CreativeMeta

@Serializable
@SerialName("AdTelemetry")
data class KxsAdTelemetry(
    @SerialName("aid")
    val adId: String,
    @SerialName("aiid")
    val adInstanceId: String,
    val dimensions: List<KxsAdTelemetryDimension>
) : CreativeMeta {
    override val id: String get() = adId
    /**
     * The url property returns the ad instance id, not a link.
     */
    override val url: String get() = adInstanceId
    override val entries: List<KxsAdTelemetryDimension> get() = dimensions
}
