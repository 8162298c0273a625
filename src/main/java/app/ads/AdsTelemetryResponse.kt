package app.ads

/**
 * The telemetry service's answer to an upload: status is false when the batch was accepted,
 * ignored counts the events it did not take.
 */
data class AdsTelemetryResponse(
    val status: Boolean = false,
    val ignored: Int = 0,
)
