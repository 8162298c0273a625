/*
 * Builds session managers with createSession over one environment and checks which user id a later
 * start loads. Each later start is a new manager over the same stored settings. The cases are
 * anonymous after persistence is switched on, the user of a later sign-in, and a user id left
 * under the flat legacy key.
 */
package session

import android.app.Application
import com.caltano.framework.data.cache.AndroidSettingsFactory
import config2.createEnvironmentData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    private val env = createEnvironmentData("http://localhost:8089/", "chain-1", "prod", "PROD", "http://localhost:8089/")

    // Each call stands for a start of the app: a new manager over the same stored settings.
    private fun startApp() = createSession(defaultEnv = env, envMap = mapOf(env.id to env), onUserIdChange = {})

    @Before
    fun setUp() {
        // Runs before each test so that AndroidSettingsFactory has the application before anything
        // calls create with a settings name.
        AndroidSettingsFactory.create(RuntimeEnvironment.getApplication())
    }

    @Test
    fun anonymousModeHidesTheUserUntilASignIn() = runBlocking {
        val session = startApp()
        session.startSession("user-7", emptySet())
        session.setPersistent(true)
        // Persistence was switched on after user-7's session started, and the next start reports
        // anonymous rather than user-7.
        assertEquals("anonymous", startApp().loadSessionInfo().userId)

        session.startSession("user-8", emptySet())
        // A new startSession ends the anonymous view: the next start loads user-8.
        assertEquals("user-8", startApp().loadSessionInfo().userId)
    }

    @Test
    fun aUserSignedInBeforeTheUpgradeStaysSignedInOnTheFirstStartAfterIt() = runBlocking {
        // Before the upgrade, the user id sat under the flat legacy key.
        AndroidSettingsFactory.create("swiftly_session").putString("authenticationId", "user-5")
        assertEquals("user-5", startApp().loadSessionInfo().userId)
    }
}
