/*
 * Checks that the location, geocoding and session pieces resolved from the started app's Koin
 * container work with the platform shadows and with stored data. One test feeds a last-known GPS
 * fix and a geocoder result, then waits on two Rx test observers while idling the main looper. The
 * other test writes two sessions through different sources, restarts the container, reads both
 * back, signs out and restarts again to check that the stored sessions are cleared.
 */
package app.di5

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.platform.LocationTest
import app.core2.AppDataSource
import app.session5.SessionEnvDataSource
import app.session5.SessionInteractor
import app.store2.LatLng2
import com.caltano.tsmc.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionController
import session.SessionManager
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The geocoder shadow answers address searches from its known list instead of a real geocoder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationTest.NameGeocoder::class])
class CoreBaseWiringTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Read when the test instance is built, so after restart() the new container is taken from
     * GlobalContext.
     */
    private val koin = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun locationAndGeocoderComeFromTheAppsContainer() {
        // Both the permission and an enabled GPS provider are set, so the last-known GPS fix can
        // be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 44.97; longitude = -93.26; accuracy = 5f; time = System.currentTimeMillis()
        })
        // The address uses different coordinates from the GPS fix, so each assertion shows which
        // source gave its value.
        LocationTest.NameGeocoder.known = listOf(Address(Locale.US).apply {
            setAddressLine(0, "100 Main St"); countryCode = "US"; countryName = "US"
            postalCode = "55401"; latitude = 44.98; longitude = -93.27
        })

        val here = koin.get<ChainConfigFetcher>().fetchCurrentStore().test()
        val found = koin.get<AddressRepository>().searchAddresses("Main St").test()
        // Each round idles the main looper, then waits up to 20 ms for each observer to terminate.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (here.awaitTerminalEvent(20, TimeUnit.MILLISECONDS) && found.awaitTerminalEvent(20, TimeUnit.MILLISECONDS)) return@repeat }

        // The current store position comes from the last-known GPS fix, not from the geocoder.
        here.assertValue(LatLng2(44.97, -93.26))
        assertEquals(LatLng2(44.98, -93.27), found.values().single().swiftlyLatLong)
    }

    /** A new start of the app over the same stored data: a new container with new singletons. */
    private fun restart() {
        stopKoin()
        app.onCreate()
    }

    @Test
    fun signedInSessionIsReadBackAfterARestartAndClearedAtSignOut() = runBlocking {
        // Two different stores hold the two sessions: the manager's (user-7) and the environment
        // data source's (user-8).
        koin.get<SessionManager>().startSession("user-7", setOf("shopper"))
        koin.get<SessionEnvDataSource>().login("user-8", setOf("shopper")).blockingAwait()

        restart()
        val interactor = GlobalContext.get().get<SessionInteractor>()
        // Both sessions are read through the new container, so they come from storage and not from
        // the old singletons.
        assertEquals("user-7", GlobalContext.get().get<SessionController>().loadSessionInfo().userId)
        assertEquals("user-8", interactor.getCurrentSession().blockingGet().userId)

        // Sign-out: the auth interactor's clearSession3 goes to the interactor's.
        GlobalContext.get().get<SessionController>().endSession()
        interactor.clearSession3().blockingAwait()
        restart()
        // After sign-out and a restart, both readers report "unknown" as the user id.
        assertEquals("unknown", GlobalContext.get().get<SessionController>().loadSessionInfo().userId)
        assertEquals("unknown", GlobalContext.get().get<AppDataSource>().getSession().userId)
    }
}
