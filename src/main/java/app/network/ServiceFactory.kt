/*
 * Describes how network service instances are made, with an optional per-call base URL and
 * timeouts; the companion returns the Retrofit-backed implementation.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Creates service instances of various network [serviceClass]es.
 */
interface ServiceFactory {
    /**
     * Null overrides keep the provider's base URL and the client's timeouts.
     */
    fun <T> create(
        serviceClass: Class<T>,
        baseUrlOverride: String? = null,
        readTimeoutOverrideMillis: Long? = null,
        writeTimeoutOverrideMillis: Long? = null,
    ): T

    companion object {
        fun create(
            baseUrlAuthority: BaseUrlProvider,
            client: OkHttpClient,
            retrofitBuilder: Retrofit.Builder,
        ): ServiceFactory = RetrofitServiceFactory(baseUrlAuthority, client, retrofitBuilder)
    }
}
