package app.fenrolor

import app.data.CachingStrategy
import flyer.data.FlyerCatalog
import io.ktor.client.HttpClient

/**
 * Strategies not listed map to null, so their requests carry no Cache-Control header.
 */
internal fun CachingStrategy.cacheControlHeader(): String? = when (this) {
    CachingStrategy.DiskCache -> "max-age=0"
    CachingStrategy.MemoryAndDisk -> "max-age=0, must-revalidate"
    CachingStrategy.NoCache -> "only-if-cached"
    // 18144000 seconds is 210 days.
    CachingStrategy.MemoryCache -> "max-age=18144000"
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
 * The access token travels in the query string.
 */
internal fun buildPublicationUrl(
    merchantId: String,
    accessToken: String,
) = "https://api.fenrolor.com/flyerkit/v4.0/publications/${merchantId}?access_token=${accessToken}"
