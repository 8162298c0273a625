package app.di5

import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/**
 * The started app's container holds each of KoinAppModule's interactors (the facade's and the ones the screens' presenters
 * take) once, as KoinAppModule declares it, and each resolves for a signed-in shopper as the type it is bound under.
 */
@RunWith(RobolectricTestRunner::class)
class KoinAppModuleFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun everyInteractorTheModuleDeclaresResolvesInTheStartedApp() {
        signedIn()
        val koin = GlobalContext.get()
        val failures = transactionsApi.mappings.values.map { it.beanDefinition }.mapNotNull { definition ->
            val built = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
            when {
                built.isFailure -> "${definition.primaryType.qualifiedName}: ${built.exceptionOrNull()}"
                !definition.primaryType.isInstance(built.getOrNull()) -> "${definition.primaryType.qualifiedName}: not built as that type"
                // The container's definition for the type is KoinAppModule's, not another module's.
                koin.instanceRegistry.instances.values.none { it.beanDefinition === definition } -> "${definition.primaryType.qualifiedName}: overridden"
                else -> null
            }
        }
        assertEquals(emptyList<String>(), failures)
        assertEquals(57, transactionsApi.mappings.size)
    }
}
