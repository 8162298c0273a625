/*
 * Builds a GeocoderAddressSource whose lambda creates a new Geocoder on every search.
 */
package app.platform

import android.content.Context
import android.location.Geocoder
import store.repository.AddressRepository

internal fun AddressRepository.AddressRepositoryFactory.createGeocoderSource(context: Context): AddressRepository =
    GeocoderAddressSource(context) { Geocoder(context) }
