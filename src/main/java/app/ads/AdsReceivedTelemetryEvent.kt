package app.ads

/** The received-ads telemetry event that the uploader sends, by the name its callers use. */
typealias AdsReceivedTelemetryEvent = KxsAdsReceivedTelemetryEvent
