/*
 * Serializable key and value pair for one ad telemetry dimension, read through MetaEntry.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.MetaEntry

@Serializable
@SerialName("AdTelemetryDimension")
data class KxsAdTelemetryDimension(
    override val key: String,
    override val value: String
) : MetaEntry
