package app.di5

import app.core2.AppDataSource
import app.data.UserSessionSource
import android.os.Looper
import app.rx.UserSessionDataSource
import com.caltano.tsmc.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.DefinitionParameterException
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppModuleStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sessionSourcesResolvedAfterTheAppStartsShareTheStoredSession() = runBlocking {
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()

        // The sign-in stored through the app's data source is what the session source reads back.
        koin.get<AppDataSource>().setAuthentication("user-9", setOf("shopper"))
        // The data source takes the stored values in through its preferences listener, on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val session = koin.get<UserSessionSource>().getSession()!!
        assertEquals("user-9", session.userId)
        assertEquals(setOf("shopper"), session.roles)

        // The per-user context store is one instance: data written through one lookup is read by the next.
        koin.get<UserSessionDataSource>().upsertData("user-9", "favouriteStore", "42").blockingAwait()
        val context = koin.get<UserSessionDataSource>().getSession("user-9").blockingGet()
        assertEquals("42", context.snapshot()["favouriteStore"])
    }

    @Test
    fun everyDefinitionOfTheStartedAppIsBuilt() {
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()

        // Each root definition that App's start loads, as a screen, worker or initializer asks for it by its type and
        // qualifier; one built from the parameters its caller hands in is asked for by that caller alone.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .mapNotNull { definition ->
                try {
                    koin.get<Any>(definition.primaryType, definition.qualifier)
                    null
                } catch (e: Exception) {
                    val causes = generateSequence<Throwable>(e) { it.cause }
                    if (causes.any { it is DefinitionParameterException }) null
                    else "${definition.primaryType.qualifiedName} ${definition.qualifier ?: ""}: ${causes.last()}"
                }
            }
        assertEquals(emptyList<String>(), failures)
    }
}
