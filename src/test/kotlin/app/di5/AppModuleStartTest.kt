package app.di5

import app.core2.SessionRepository
import app.data.Base64Decoder
import app.data.Base64Encoder
import app.filter.StringFilter
import auth.jwt.TokenInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
import org.koin.core.qualifier.named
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
    fun definitionsLoadedAtTheStartAreBuiltByTheContainer() = runBlocking {
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()

        // Every definition of the app.di4 and app.di.modules2 lists that App's start loads is built.
        (app.di4.AppModules().modules + app.di.modules2.AppModules().modules).flatMap { it.mappings.values }.forEach {
            koin.get<Any>(it.beanDefinition.primaryType, it.beanDefinition.qualifier)
        }
        koin.get<TokenInfo.TokenInfoFactory>()
        // The session repository reads the session that the app's data source stores.
        koin.get<AppDataSource>().setAuthentication("user-5", setOf("shopper"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("user-5", koin.get<SessionRepository>().fetchSessionInfo().userId)

        // The encoder and the decoder are the one Base64 codec single.
        val bytes = byteArrayOf(1, -2, 3, 127)
        assertTrue(bytes.contentEquals(koin.get<Base64Decoder>().decode(koin.get<Base64Encoder>().encode(bytes))))

        // The share sheet store is one single, which the app.rx share sheet source wraps.
        assertSame(koin.get<app.data.ShareSheetDataSource>(), koin.get<app.data.ShareSheetDataSource>())
        koin.get<app.rx.ShareSheetDataSource>()
        koin.get<app.rx.ShareSheetPlatformPolicy>()

        // The image requests' named device strings: Robolectric's default screen is a normal-size mdpi phone.
        assertEquals("PHONE", koin.get<String>(named("swiftlyDeviceClass")))
        assertEquals("OneX", koin.get<String>(named("swiftlyImageDensity")))

        // The string filter is the email check.
        val filter = koin.get<StringFilter>()
        assertTrue(filter.matches("shopper@example.com"))
        assertFalse(filter.matches("shopper@example"))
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
