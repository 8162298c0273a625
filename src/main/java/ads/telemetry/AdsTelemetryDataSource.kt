package ads.telemetry

import app.analytics.AnalyticsClient
import app.network.addHeaders
import app.network.buildHeaders
import ey.b
import hx.a_2
import app.state.d_2
import jy.b
import tx.c
import yx.e
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The default base URL is empty, so sendTelemetryEvents throws until configure supplies a
 * provider. The default client modifier returns its input unchanged.
 */
private val configHolder: d_2<AdsTelemetryConfig> = d_2 {
    AdsTelemetryConfig(
        provideBaseUrl = { "" },
        modifyHttpClient = { it }
    )
}
/**
 * Built once, on the first send that gets past the URL check. The modifier in effect at that
 * moment is applied, and later configure calls leave the built client unchanged.
 */
private val httpClientHolder = lazy {
    createClient {
        // JSON content negotiation with the default serializer
        j(ox.b_2.c) {
            b(q30.a_2.d)
        }
    }.let { httpClient -> getConfigHolder().a { it.httpClientModifier }(httpClient) }
}

/**
 * Holder of the configuration state for the ads telemetry data source. Use [configure] to write state.
 */
internal fun getConfigHolder(): d_2<AdsTelemetryConfig> = configHolder
private fun getHttpClient(): a_2 = httpClientHolder.value

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun sendTelemetryEvents(events: List<KxsAdsTelemetryEvent>): KxsAdsTelemetryResponse {
    // An empty batch never reaches the network or the URL check.
    if (events.isEmpty()) {
        return KxsAdsTelemetryResponse(0)
    }

    val baseUrlProvider = getConfigHolder().a { it.baseUrlProvider }
    // The provider runs on every send, so the URL may differ between calls.
    val baseUrl = baseUrlProvider()
    if (baseUrl.isEmpty()) throw IllegalStateException("must call FSeventLog.configureSwiftlyAdAnalyticsLogging() prior to use")

    val httpClient = getHttpClient()
    val requestBuilder = tx.c_2()
    // Target URL
    requestBuilder.c("$baseUrl/api/events")
    requestBuilder.addHeaders(headers = buildHeaders())
    // JSON content type
    requestBuilder.e(yx.c_2.a_2.b())
    // Request body together with its runtime type information
    when (events) {
        null -> {
            requestBuilder.j(zx.b_2)
            val bodyType = typeOf<List<KxsAdsTelemetryEvent>>()
            requestBuilder.k(b(bodyType.javaType, List::class, bodyType))
        }
        is zx.c_2 -> {
            requestBuilder.j(events)
            requestBuilder.k(null)
        }
        else -> {
            requestBuilder.j(events)
            val bodyType = typeOf<List<KxsAdsTelemetryEvent>>()
            requestBuilder.k(b(bodyType.javaType, List::class, bodyType))
        }
    }
    // POST method
    requestBuilder.n(yx.t0_2.b.c())
    val response = vx.g_2(requestBuilder, httpClient).d()
    return response.toKxsAdsTelemetryResponse()
}

/**
 * Configure analytics logging. This method must be called before any analytics
 * will fire.
 *
 * @param provideBaseUrl Callback that provides the base URL for analytics calls.
 * @param modifyHttpClient Callback that modifies the HTTP client.
 */
fun AnalyticsClient.configure(
    provideBaseUrl: suspend () -> String,
    modifyHttpClient: (a_2) -> a_2
) {
    // Both callbacks are replaced together. The new client modifier only takes effect if this runs
    // before the first send.
    getConfigHolder().a {
        it.baseUrlProvider = provideBaseUrl
        it.httpClientModifier = modifyHttpClient
    }
}
