package app.interceptor

import ads.telemetry.AdContextOverrideToken
import ads.telemetry.isDeletion
import app.ads.network.ContextDataSource
import app.network.FilteredInterceptor
import app.network.RequestFilter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the latest ad context override token as the content-context header of the requests that
 * [requestFilter] matches; a deletion token (empty value) stops the override.
 */
internal class TokenInterceptor(
    contextDataSource: ContextDataSource,
    requestFilter: RequestFilter,
) : FilteredInterceptor(requestFilter) {

    @Volatile
    private var token: AdContextOverrideToken? = null

    init {
        contextDataSource.observeContext().subscribe({ token = it }, {})
    }

    override fun interceptMatched(chain: Interceptor.Chain): Response {
        val current = token?.takeUnless { it.isDeletion } ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("X-Swiftly-Content-Context", current.value).build())
    }
}
