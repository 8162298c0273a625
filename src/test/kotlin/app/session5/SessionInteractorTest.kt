/*
 * Wires SessionInteractor over the app's stored session, which is an AppDataSource turned into env
 * info, and a fresh user-context source. It checks that a login shows up in getCurrentSession,
 * that anonymous mode changes the current user, and that a user's focus falls back to the default
 * when none is stored. Koin is stopped after the test.
 */
package app.session5

import android.content.Context
import android.os.Looper
import app.core2.AppDataSource
import app.core2.UserFocus
import app.data.UserSessionContextDataSource
import app.rx.asDataSource
import app.session4.create
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
class SessionInteractorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefsName = context.getString(R.string.swiftly_framework_app_normal_prefs)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun interactorReadsAndChangesTheStoredSession() {
        val store = AppDataSource.create(context, defaultPrefsName = prefsName, onUserIdChange = {}).toEnvInfo()
        // The same store is passed as both the first and the third argument.
        val interactor = SessionInteractor.createInteractor(store, UserSessionContextDataSource.create().asDataSource(), store)

        store.login("user-7", setOf("shopper")).blockingAwait()
        // The store's in-memory state follows the preferences' change listener on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("user-7", interactor.getCurrentSession().blockingGet().userId)

        interactor.setAnonymousMode(true).blockingAwait()
        // Unlike after login, this read is expected to see the change without idling the main
        // looper.
        assertEquals("anonymous", interactor.getCurrentSession().blockingGet().userId)
        assertEquals("http://localhost:8089/", interactor.getBaseUrl().blockingGet())

        // The focus kept in the user's context defaults until one is set.
        val focus = interactor.getFocusOrDefault("user-7", UserFocus.empty).blockingGet()
        assertEquals(UserFocus.empty, focus)
    }
}
