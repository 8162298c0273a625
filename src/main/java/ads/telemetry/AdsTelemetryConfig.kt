package ads.telemetry

import io.ktor.client.HttpClient

/**
 * Configuration for the ads telemetry data source.
 */
class AdsTelemetryConfig(
    provideBaseUrl: suspend () -> String,
    modifyHttpClient: (HttpClient) -> HttpClient
) {
    /**
     * Mutable so configure can replace both callbacks after this default config is created.
     */
    var baseUrlProvider: suspend () -> String = provideBaseUrl
    var httpClientModifier: (HttpClient) -> HttpClient = modifyHttpClient
}
