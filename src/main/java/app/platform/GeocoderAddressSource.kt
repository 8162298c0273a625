/*
 * Searches addresses by name with the platform Geocoder and emits each match, converted by
 * addressToModel, then completes. A blocking lookup runs on the io scheduler, and any exception it
 * throws, the Geocoder call included, becomes an error on the stream.
 */
package app.platform

import android.content.Context
import android.location.Geocoder
import app.store2.SwiftlyAddress
import geo.addressToModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import store.repository.AddressRepository
import kotlin.math.max
import kotlin.math.min
import sysnify.com.luckyrelationshop.R

internal class GeocoderAddressSource(context: Context, private val createGeocoder: () -> Geocoder) : AddressRepository {
    /**
     * Country codes loaded once from resources; addresses from other countries are never emitted.
     */
    private val supportedCountries = context.resources.getStringArray(R.array.directory_search_countries).toHashSet()

    override fun searchAddresses(name: String, maxResults: Int): Observable<@JvmSuppressWildcards SwiftlyAddress> =
        Observable.create<SwiftlyAddress> {
            try {
                // Fifty results are requested before filtering, so fewer than maxResults can be
                // emitted. The cap is clamped to the range 1 to 50, so maxResults 0 gives 1, 200
                // gives 50, and 10 stays 10.
                createGeocoder().getFromLocationName(name, 50).orEmpty().let { addresses ->
                    addresses.filter { supportedCountries.contains(it.countryCode) }
                        .take(max(1, min(50, maxResults)))
                        .forEach { address ->
                            it.onNext(address.addressToModel())
                        }
                }
                it.onComplete()
            } catch (e: Exception) {
                it.tryOnError(e)
            }
        }.subscribeOn(Schedulers.io())
}
