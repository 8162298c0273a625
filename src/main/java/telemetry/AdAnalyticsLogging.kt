package telemetry

import com.caltano.platform.framework.ads.data.TelemetryUploader
import com.caltano.platform.framework.ads.data.configureSwiftlyAdAnalyticsLogging
import io.ktor.client.HttpClient

/**
 * Points the ad telemetry upload at the analytics service. The ad events reach the upload through
 * [analyticsClient], where the ads logger registers itself when it is built.
 */
fun configureSwiftlyAdAnalyticsLogging(
    analyticsClient: AnalyticsClient,
    baseUrlProvider: suspend () -> String,
    httpClientProvider: () -> HttpClient,
) = TelemetryUploader.default.configureSwiftlyAdAnalyticsLogging(baseUrlProvider, httpClientProvider)
