/*
 * Wires StoreSync.Factory to a session source logged in as one user, a UserProfileDataSource for
 * favorites and an in-memory flyer store. It then starts the sync and saves a favorite store. The
 * test polls the flyer store until the favorite appears and checks how its fields carry over, then
 * calls syncStore directly with another store. Main-looper idling and short sleeps give the
 * asynchronous work time to complete, so the order of login, then startSync, then save matters.
 */
package app.flyer.sync

import android.content.Context
import android.os.Looper
import app.core2.AppDataSource
import app.data.UserSessionContextDataSource
import app.flyer2.toFlyerStoreDataSource
import app.model.StoreSummary
import app.session4.create
import app.session5.toEnvInfo
import app.store2.LatLng2
import data.UserProfileDataSource
import flyer.data.FlyerStoreDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import app.store2.StoreSummary as FavoriteStore

@RunWith(RobolectricTestRunner::class)
class StoreSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefsName = context.getString(R.string.swiftly_framework_app_normal_prefs)

    @After
    fun tearDown() = stopKoin()

    /**
     * Polls up to 40 times, idling the main looper before each read and sleeping 50 ms after a
     * miss. That waits about 2 seconds before giving up with null.
     */
    private fun waitForFlyerStore(read: () -> StoreSummary?): StoreSummary? {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun favoriteStoreChangesAreMirroredIntoTheFlyerStore() {
        // onUserIdChange is a no-op here; the test only needs the session to be logged in.
        val sessions = AppDataSource.create(context, defaultPrefsName = prefsName, onUserIdChange = {}).toEnvInfo()
        sessions.login("user-7", emptySet()).blockingAwait()
        // Idling the main looper runs any work the login posted there before the sync starts.
        shadowOf(Looper.getMainLooper()).idle()
        val favorites = UserProfileDataSource(context)
        val flyerStores = FlyerStoreDataSource.createInMemoryStore(UserSessionContextDataSource.create()).toFlyerStoreDataSource()

        val sync = StoreSync.Factory(sessions, favorites, flyerStores)
        sync.startSync()
        // The pause gives startSync time to subscribe before the favorite is saved.
        Thread.sleep(200)
        favorites.saveFavoriteStore("user-7", "chain-1", FavoriteStore("1 Main St", "12345", 42, "s42", LatLng2(1.0, 2.0))).blockingAwait()

        // onErrorComplete turns a read error, such as no store being written yet, into an empty
        // result, so polling continues instead of failing.
        val mirrored = waitForFlyerStore { flyerStores.fetchFlyerStore("user-7").toMaybe().onErrorComplete().blockingGet() }
        assertEquals("s42", mirrored?.id)
        // The numeric location 42 becomes the string location code "42", while the store id s42
        // becomes the flyer store's id.
        assertEquals("42", mirrored?.locationCode)
        assertEquals("1 Main St", mirrored?.streetAddress)
        assertTrue(mirrored!!.isUserStore)

        // A store synced from elsewhere is kept but flagged as the user's only when it is the favorite.
        sync.syncStore("user-7", FavoriteStore("9 Side St", "54321", 7, "s7", LatLng2(3.0, 4.0))).blockingAwait()
        // A plain blockingGet is enough here, because syncStore's blockingAwait has already
        // returned.
        val other = flyerStores.fetchFlyerStore("user-7").blockingGet()
        assertEquals("s7", other.id)
        assertEquals(false, other.isUserStore)
    }
}
