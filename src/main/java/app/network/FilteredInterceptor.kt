package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Applies [interceptMatched] only to requests accepted by [requestFilter]; other requests pass through.
 */
internal abstract class FilteredInterceptor(
    private val requestFilter: RequestFilter,
) : Interceptor {
    abstract fun interceptMatched(chain: Interceptor.Chain): Response

    /**
     * Unmatched requests proceed unchanged, so subclasses only ever handle matched requests.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        if (requestFilter.matches(chain.request())) interceptMatched(chain)
        else chain.proceed(chain.request())
}
