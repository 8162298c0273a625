package app.authentication

import app.di4.declareSet
import app.common.SuspendAction
import app.di4.getSet
// waits for the Json definition: import app.graphql.installSerializers
// waits for the Json definition: import app.graphql.swiftlyGraphqlVariableValueSerializer
import app.qualifiers.Qualifiers
import app.remote.SyncService
// waits for the Json definition: import app.store5.StoreEntrySerializersModule
// waits for the Json definition: import identity.kxs.configureJson
// waits for the Json definition: import identity.kxs.registerSerializers
// waits for the Json definition: import kotlinx.serialization.json.Json
// waits for the Json definition: import kotlinx.serialization.modules.SerializersModule
// waits for the Json definition: import talrotor.graphql.buildSerializersConfiguration
// waits for the Json definition: import talrotor.graphql.wrapWhen
import org.koin.core.module.Module
import org.koin.dsl.module
// waits for the Json definition: import s30.i_2

class AppModules(private val appConfig: SyncService) {

    /**
     * Modules
     */
    fun modules(): List<Module> = listOf(module {
        // waits for parts: stores, slp (app.store5.StoreEntrySerializersModule and talrotor.graphql's buildSerializersConfiguration/wrapWhen are declared nowhere yet)
        // // Registered under the mainNavigationController qualifier, so only lookups that pass this
        // // qualifier receive this Json instance.
        // single<Json>(qualifier = Qualifiers.mainNavigationController) {
        //     Json {
        //         configureJson()
        //         buildSerializersConfiguration()
        //         installSerializers()
        //         StoreEntrySerializersModule.configureModule(this)
        //         swiftlyGraphqlVariableValueSerializer {
        //             wrapWhen()
        //         }
        //         // This runs after the other configuration steps, so the serializersModule they
        //         // built is combined with the one registered here.
        //         serializersModule = i_2.b(serializersModule, SerializersModule {
        //             registerSerializers()
        //         })
        //     }
        // }

        // The set bound under clearables is what getSet(Qualifiers.clearables) hands to the bridge
        // as dispatchers.
        declareSet<SuspendAction>(
            qualifier = Qualifiers.clearables
        )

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

        // Exposes the instance passed to the constructor, so every get() of SyncService returns
        // that same object.
        single<SyncService> { appConfig }
    })
}
