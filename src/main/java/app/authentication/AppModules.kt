/*
 * Builds the app's Koin module: a qualified Json configured by several serializer setup calls, a
 * set of SuspendAction clearables, a TokenDataAuthenticationBridge singleton, and the SyncService
 * handed to the constructor. The clearables set is declared and then read back under the same
 * qualifier, so it reaches the bridge's clearables parameter.
 */
package app.authentication

import app.di4.declareSet
import app.common.SuspendAction
import app.di4.getSet
import app.graphql.installSerializers
import app.graphql.swiftlyGraphqlVariableValueSerializer
import app.qualifiers.Qualifiers
import app.remote.SyncService
import app.store5.configureModule
import identity.kxs.configureJson
import identity.kxs.registerSerializers
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import talrotor.graphql.buildSerializersConfiguration
import talrotor.graphql.wrapWhen
import org.koin.core.module.Module
import org.koin.dsl.module
import kotlinx.serialization.modules.plus

/**
 * Wraps the SyncService received from the caller so it can be registered in the module below.
 */
class AppModules(private val appConfig: SyncService) {

    /**
     * Modules
     */
    fun modules(): List<Module> = listOf(module {
        // Only consumers that ask for this qualifier receive this Json, since it is registered
        // under Qualifiers.mainNavigationController.
        single<Json>(qualifier = Qualifiers.mainNavigationController) {
            Json {
                configureJson()
                buildSerializersConfiguration()
                installSerializers()
                configureModule()
                swiftlyGraphqlVariableValueSerializer {
                    wrapWhen()
                }
                // Reading serializersModule back and adding to it with plus keeps the serializers
                // installed by the earlier calls instead of replacing them.
                serializersModule = serializersModule.plus(SerializersModule {
                    registerSerializers()
                })
            }
        }

        // The qualifier here must match the one passed to getSet below, or the bridge will not
        // receive this set.
        declareSet<SuspendAction>(
            qualifier = Qualifiers.clearables
        )

        // Every dependency is resolved by type except the dispatcher, which needs the background
        // qualifier.
        single<TokenDataAuthenticationBridge> {
            TokenDataAuthenticationBridge(
                coroutineDispatcher = get(Qualifiers.backgroundDispatcherQualifier),
                appConfiguration = get(),
                sessionEnvDataSource = get(),
                swiftlyIdentityDataSource = get(),
                clearables = getSet(Qualifiers.clearables),
                zalteVoLocalDataSource = get(),
                swiftlyAnalyticsEventLogger = get()
            )
        }

        // Returns the constructor argument as is, so every SyncService consumer shares the
        // caller's instance.
        single<SyncService> { appConfig }
    })
}
