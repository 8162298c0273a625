package app.fenrolor

import app.data.CachingStrategy
import flyer.data.FlyerCatalog
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Strategies not listed map to null, so their requests carry no Cache-Control header.
 */
internal fun CachingStrategy.cacheControlHeader(): String? = when (this) {
    CachingStrategy.diskCache() -> "max-age=0"
    CachingStrategy.memoryAndDisk() -> "max-age=0, must-revalidate"
    // A refresh goes to the service (only-if-cached would answer it from the cache alone, a 504 once the entry is stale).
    CachingStrategy.noCache() -> "no-cache"
    // 18144000 seconds is 210 days.
    CachingStrategy.memoryCache() -> "max-age=18144000"
    else -> null
}

internal fun FlyerCatalog.Companion.createFlyerDataSource(
    fenrolorUrl: String,
    httpClient: HttpClient,
): FlyerCatalog = KtorFenrolorFlyerDataSource(
    fenrolorUrl = fenrolorUrl,
    httpClient = httpClient,
)

/**
 * The catalog over the app's OkHttp client: a Ktor client on that client, decoding the JSON flyer
 * list (fields the flyer info does not name are skipped).
 */
internal fun FlyerCatalog.Companion.createCatalog(
    publicationUrl: String,
    okHttpClient: OkHttpClient,
): FlyerCatalog = createFlyerDataSource(
    fenrolorUrl = publicationUrl,
    httpClient = HttpClient(OkHttp) {
        engine { preconfigured = okHttpClient }
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    },
)

/**
 * The access token travels in the query string.
 */
internal fun buildPublicationUrl(
    merchantId: String,
    accessToken: String,
    baseUrl: String,
) = "${baseUrl}flyerkit/v4.0/publications/${merchantId}?access_token=${accessToken}"
