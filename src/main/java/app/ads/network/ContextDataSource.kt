/*
 * Sets the base URL, streams ad context override tokens and fetches the base URL as a Single.
 */
package app.ads.network

import ads.telemetry.AdContextOverrideToken
import io.reactivex.Observable
import io.reactivex.Single

interface ContextDataSource {
    fun setBaseUrl(baseUrl: String)

    fun observeContext(): Observable<AdContextOverrideToken>

    fun fetchBaseUrl(): Single<String>

    companion object
}
