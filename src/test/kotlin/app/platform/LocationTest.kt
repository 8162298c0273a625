/*
 * Checks the location source from ChainConfigFetcher and the geocoder address source from
 * AddressRepository under Robolectric. Permissions, enabled providers and last known locations are
 * set through shadows, and NameGeocoder supplies name search results from its companion list.
 * Results arrive through the main looper, so awaitOnMainLooper idles it while waiting for a
 * terminal event.
 */
package app.platform

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.store2.LatLng2
import io.reactivex.observers.BaseTestConsumer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import store.repository.PrepStatus
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [LocationTest.NameGeocoder::class])
class LocationTest {
    /** Robolectric's ShadowGeocoder answers the listener form of a name search only; this answers the blocking form. */
    @Implements(Geocoder::class)
    class NameGeocoder {
        /**
         * Keeps known addresses whose first line contains the name, capped at maxResults. For
         * "Main St", that is "1 Main St", "100 Main St" and "200 Main St".
         */
        @Implementation
        fun getFromLocationName(name: String, maxResults: Int): List<Address> = known.filter { it.getAddressLine(0).contains(name) }.take(maxResults)

        /**
         * Set by the test before searching, and read by the shadow's search.
         */
        companion object { var known = listOf<Address>() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)

    /**
     * Up to 250 rounds of idling the main looper, then waiting 20 ms, about 5 seconds in all. It
     * returns early at a terminal event. If none comes, it returns anyway, and the assertions then
     * fail.
     */
    private fun <T : BaseTestConsumer<*, *>> T.awaitOnMainLooper(): T = apply {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (awaitTerminalEvent(20, TimeUnit.MILLISECONDS)) return this
        }
    }

    /**
     * Each call builds a new source and policy and subscribes once.
     */
    private fun currentLocation() =
        ChainConfigFetcher.createLocationSource(app, PrepStatus.createLocationPolicy(app)).fetchCurrentStore().test().awaitOnMainLooper()

    @Test
    fun currentLocationIsTheMostAccurateLastKnownOne() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        fun location(provider: String, lat: Double, lng: Double, accuracy: Float) = Location(provider).apply {
            // Both locations carry the current time, so they differ only in position and accuracy.
            latitude = lat; longitude = lng; this.accuracy = accuracy; time = System.currentTimeMillis()
        }
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 45.0, -93.0, 500f))
        // Accuracy is a radius in meters, so GPS at 5 is more accurate than the network fix at
        // 500, and the GPS coordinates are expected.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 44.97, -93.26, 5f))

        currentLocation().assertValue(LatLng2(44.97, -93.26))
    }

    @Test
    fun missingPermissionIsReportedBeforeLocationSetting() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // With no permission granted and GPS disabled, the error carries 11. After granting, with
        // GPS still disabled, it carries 12.
        currentLocation().assertError { it is PrepStatus.PrepRequiredException && it.message == "prep required: 11" }

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        currentLocation().assertError { it is PrepStatus.PrepRequiredException && it.message == "prep required: 12" }
    }

    @Test
    fun geocodedAddressesAreKeptForSupportedCountriesOnly() {
        fun address(line: String, country: String) = Address(Locale.US).apply {
            setAddressLine(0, line); countryCode = country; countryName = country
            postalCode = "55401"; latitude = 44.98; longitude = -93.27
        }
        // Of the three "Main St" matches, the first is in France and the other two are US.
        NameGeocoder.known = listOf(address("1 Main St", "FR"), address("100 Main St", "US"), address("200 Main St", "US"), address("3 Elm St", "US"))

        val found = AddressRepository.createGeocoderSource(app).searchAddresses("Main St", 1).test().awaitOnMainLooper()

        found.assertComplete()
        // The French address is dropped, "3 Elm St" does not match, and with a maximum of 1 only
        // "100 Main St" remains.
        assertEquals(listOf("100 Main St"), found.values().map { it.addressLine1 })
        // The coordinates come from the address's latitude and longitude.
        assertEquals(LatLng2(44.98, -93.27), found.values().single().swiftlyLatLong)
    }
}
