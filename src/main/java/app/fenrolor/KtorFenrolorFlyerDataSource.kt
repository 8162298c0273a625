/*
 * Each call sends locale and store code as query parameters plus a Cache-Control header chosen by
 * the caching strategy; JSON decoding relies on the ContentNegotiation installed on the given
 * client.
 */
package app.fenrolor

import app.data.CachingStrategy
import app.model.DatedRecord
import flyer.data.FlyerCatalog
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders

/**
 * Serves the flyer catalog with a single GET to fenrolorUrl, decoding the response body straight into
 * the flyer list.
 */
internal class KtorFenrolorFlyerDataSource(
    private val fenrolorUrl: String,
    private val httpClient: HttpClient,
) : FlyerCatalog {

    override suspend fun fetchFlyers(
        locationCode: String,
        locale: String?,
        cachingStrategy: CachingStrategy
    ): List<DatedRecord> {
        return httpClient
            .get(fenrolorUrl) {
                // Ktor omits a parameter whose value is null, so a null locale sends no locale.
                parameter("locale", locale)
                parameter("store_code", locationCode)
                // Unmatched strategies give a null header value, which Ktor likewise omits;
                // noCache sends "no-cache".
                header(HttpHeaders.CacheControl, cachingStrategy.cacheControlHeader())
            }
            .body<List<FenrolorFlyerInfo>>()
    }
}
