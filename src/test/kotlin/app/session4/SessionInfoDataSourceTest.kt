/*
 * Checks how AppDataSource stores the session. It keeps the session in the named preferences, so a
 * second instance over the same file reads it back. resetToUnknown leaves the unknown user with no
 * roles. An install that still has the old unscoped keys and no storage version has them moved on
 * the first read, and the moved user is reported. Koin is stopped after each test so that the next
 * one starts without the previous global context.
 */
package app.session4

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.core2.AppDataSource
import app.data.resetToUnknown
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
class SessionInfoDataSourceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefsName = context.getString(R.string.swiftly_framework_app_normal_prefs)
    /**
     * Collects every user id reported through onUserIdChange; the last entry is the user after any
     * migration.
     */
    private val userIds = mutableListOf<String>()

    // A new data source on the same preferences stands for the app's next start.
    private fun start() = AppDataSource.create(context, defaultPrefsName = prefsName, onUserIdChange = { userIds += it })

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sessionIsStoredReadBackAfterRestartAndClearedAtSignOut() = runBlocking {
        // Read before this test creates its own data sources, from what the app's start already
        // stored. The session read after the restart is expected to keep the same value.
        val installId = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("installId", null)

        start().setAuthentication("user-7", setOf("shopper"))
        val restarted = start().getSession()
        assertEquals("user-7", restarted.userId)
        assertEquals(setOf("shopper"), restarted.roles)
        // The test never passes a chain id, yet one is expected back, so it comes from the data
        // source itself.
        assertEquals("1", restarted.chainId)
        assertEquals(installId, restarted.installId)

        start().resetToUnknown()
        val signedOut = start().getSession()
        assertEquals("unknown", signedOut.userId)
        assertEquals(emptySet<String>(), signedOut.roles)
    }

    @Test
    fun legacyUnscopedSessionMovesUnderTheDefaultEnvironmentOnce() = runBlocking {
        // An install from before the env-scoped keys (the started app's session source has already moved this one's).
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove("swiftly_storage_version")
            .putString("authenticationId", "legacy-user").putStringSet("roles", setOf("old")).commit()

        val session = start().getSession()
        assertEquals("legacy-user", session.userId)
        assertEquals(setOf("old"), session.roles)
        // The migrated user is also reported through the callback.
        assertEquals("legacy-user", userIds.last())
    }
}
