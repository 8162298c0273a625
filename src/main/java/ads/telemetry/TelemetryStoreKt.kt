package ads.telemetry

/**
 * Component object to get the access to the [TelemetryStore].
 */
private val telemetryStore: TelemetryStore by lazy {
    // Built on the first access of instance. Every later access returns this same store.
    SQLitePendingTelemetryDataSource(PendingTelemetryDatabase())
}

val TelemetryStore.Companion.instance: TelemetryStore get() = telemetryStore
