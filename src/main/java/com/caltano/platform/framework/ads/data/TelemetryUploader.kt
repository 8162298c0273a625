/*
 * Declares the uploader contract for ads-received and click event batches, plus a hook to supply a
 * token source and configure the HTTP client, with one shared default instance.
 */
package com.caltano.platform.framework.ads.data

import app.ads.AdsReceivedTelemetryEvent
import app.ads.AdsTelemetryResponse
import app.ads.DefaultAdsTelemetryDataSource
import app.ads.KxsAdsImpressionTelemetryEvent
import io.ktor.client.HttpClient

@Suppress("UndocumentedPublicClass")
public interface TelemetryUploader {

    public suspend fun uploadEvents(
        events: List<AdsReceivedTelemetryEvent>
    ): AdsTelemetryResponse

    public suspend fun uploadClicks(
        events: List<KxsAdsImpressionTelemetryEvent>
    ): AdsTelemetryResponse

    public fun resolveWith(
        tokenProvider: suspend () -> String,
        configure: (HttpClient) -> (HttpClient),
    )

    public companion object {
        // Builds the DefaultAdsTelemetryDataSource on the first read of default and returns that
        // same instance on every later read.
        private val defaultUploader = lazy { DefaultAdsTelemetryDataSource() }

        public val default: TelemetryUploader
            get() = defaultUploader.value
    }
}
