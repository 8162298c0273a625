package ads.telemetry

import io.ktor.client.HttpClient as a_2

/**
 * Configuration for the ads telemetry data source.
 */
class AdsTelemetryConfig(
    provideBaseUrl: suspend () -> String,
    modifyHttpClient: (a_2) -> a_2
) {
    /**
     * Mutable so configure can replace both callbacks after this default config is created.
     */
    var baseUrlProvider: suspend () -> String = provideBaseUrl
    var httpClientModifier: (a_2) -> a_2 = modifyHttpClient
}
