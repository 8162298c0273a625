/*
 * Uploads ads telemetry and click events as JSON POSTs to the configured base URL plus
 * "/api/events". Settings live in a StateReader of AdsHttpConfig. resolveWith stores the base-URL
 * supplier and the HttpClient modifier, and sendWithBody reads the supplier on every upload. The
 * HttpClient is built once at construction, using the modifier the config holds at that moment.
 * Non-empty uploads need a resolved base URL first.
 */
package app.ads

import app.state.StateReader
import com.caltano.platform.framework.ads.data.TelemetryUploader
import com.caltano.platform.framework.ads.data.toAdsTelemetryResponse
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import logging.Logger
import net.applyRequestHeaders
import net.createHeaders

class DefaultAdsTelemetryDataSource(
    private val config: StateReader<AdsHttpConfig> = StateReader { AdsHttpConfig({ "" }, { this }) },
    // The default JSON client, passed through the configured client customization.
    private val httpClient: HttpClient = createHttpClient {
        // JSON content negotiation lets setBody serialize the event lists with kotlinx Json.
        install(ContentNegotiation) { json(Json) }
    }.let(config.read { it.modifyHttpClient }),
) : TelemetryUploader {
    // Mutates the shared config in place, so later uploads use the new base URL. The HttpClient
    // that was already built is not rebuilt.
    override fun resolveWith(
        provideBaseUrl: suspend () -> String,
        modifyHttpClient: (HttpClient) -> HttpClient,
    ) = config.read {
        it.provideBaseUrl = provideBaseUrl
        it.modifyHttpClient = modifyHttpClient
    }

    override suspend fun uploadEvents(events: List<AdsReceivedTelemetryEvent>): AdsTelemetryResponse {
        // An empty batch returns ignored = 0 before sendWithBody, so it needs no base URL and
        // makes no request.
        if (events.isEmpty()) return AdsTelemetryResponse(ignored = 0)

        Logger.log(message = "Attempting upload for $events")

        return sendWithBody(
            block = { setBody(events) }
        )
    }

    override suspend fun uploadClicks(events: List<KxsAdsImpressionTelemetryEvent>): AdsTelemetryResponse {
        // Has the same empty-batch short-circuit as uploadEvents.
        if (events.isEmpty()) return AdsTelemetryResponse(ignored = 0)

        Logger.log(message = "Attempting upload for $events")

        return sendWithBody { setBody(events) }
    }

    private suspend fun sendWithBody(block: HttpRequestBuilder.() -> Unit): AdsTelemetryResponse {
        // The supplier is invoked on every send, so each upload resolves the URL anew.
        val providedBaseUrl = config.read { it.provideBaseUrl }()
        // Throws IllegalStateException when the resolved URL is null or empty, which aborts the
        // upload before any request.
        check(!providedBaseUrl.isNullOrEmpty()) { "must call FSeventLog.configureSwiftlyAdAnalyticsLogging() prior to use" }

        val url = "$providedBaseUrl/api/events"

        Logger.log(message = "Send to url: $url")

        val response = httpClient.post(url) {
            applyRequestHeaders(otherContext = createHeaders())
            contentType(ContentType.Application.Json)
            // The caller's block runs after the headers and content type are set, so it can
            // override them.
            apply { block.invoke(this) }
        }

        Logger.log(message = "Upload response: $response")

        // Converts the HTTP response into the telemetry result returned to both upload methods.
        return response.toAdsTelemetryResponse()
    }
}
