/*
 * Builds Retrofit service proxies against the provider's base URL or a per-call override, reusing
 * the shared OkHttpClient unless a timeout override calls for a derived copy.
 */
package app.network

import java.util.concurrent.TimeUnit.MILLISECONDS
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitServiceFactory(
    private val baseUrlAuthority: BaseUrlProvider,
    private val baseClient: OkHttpClient,
    private val retrofitBuilder: Retrofit.Builder,
) : ServiceFactory {
    /**
     * If both are null, the base client itself is returned; otherwise newBuilder keeps its
     * settings and changes only the given timeouts, e.g. read 5000 with write null alters just the
     * read timeout.
     */
    private fun buildClient(
        readTimeoutMillis: Long?,
        writeTimeoutMillis: Long?,
    ) = if (readTimeoutMillis == null && writeTimeoutMillis == null) baseClient
    else baseClient.newBuilder().also { newBuilder ->
        readTimeoutMillis?.let { newBuilder.readTimeout(it, MILLISECONDS) }
        writeTimeoutMillis?.let { newBuilder.writeTimeout(it, MILLISECONDS) }
    }.build()

    override fun <T> create(
        serviceClass: Class<T>,
        baseUrlOverride: String?,
        readTimeoutOverrideMillis: Long?,
        writeTimeoutOverrideMillis: Long?,
    ): T {
        val baseUrl = baseUrlOverride ?: baseUrlAuthority.baseUrl

        return retrofitBuilder
            .baseUrl(baseUrl)
            .client(buildClient(readTimeoutOverrideMillis, writeTimeoutOverrideMillis))
            .baseUrl(baseUrl)
            .build()
            .create(serviceClass)
    }
}
