/*
 * Forwards each request unchanged down the OkHttp chain and returns the chain's response.
 */
package logging

import okhttp3.Interceptor
import okhttp3.Response

object PassThroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
