package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.CreativeMeta

/**
 * JSON keys are "aid" and "aiid", so renaming these properties leaves the wire format unchanged.
 */
@Serializable
@SerialName("AdTelemetry")
data class KxsAdTelemetry(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adInstanceId: String,
    override val dimensions: List<KxsAdTelemetryDimension>
) : CreativeMeta
