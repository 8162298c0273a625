package app.authentication

import app.di4.bindSet
import app.di4.getSet
import app.graphql.installSerializers
import app.graphql.swiftlyGraphqlVariableValueSerializer
import app.qualifiers.Qualifiers
import app.remote.SyncService
import app.store5.StoreEntrySerializersModule
import identity.kxs.configureJson
import identity.kxs.registerSerializers
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import talrotor.graphql.buildSerializersConfiguration
import talrotor.graphql.wrapWhen
import org.koin.core.module.Module
import org.koin.dsl.module
import s30.i_2

class AppModules(private val appConfig: SyncService) {

    /**
     * Modules
     */
    fun modules(): List<Module> = listOf(module {
        // Registered under the mainNavigationController qualifier, so only lookups that pass this
        // qualifier receive this Json instance.
        single<Json>(qualifier = Qualifiers.mainNavigationController) {
            Json {
                configureJson()
                buildSerializersConfiguration()
                installSerializers()
                StoreEntrySerializersModule.configureModule(this)
                swiftlyGraphqlVariableValueSerializer {
                    wrapWhen()
                }
                // This runs after the other configuration steps, so the serializersModule they
                // built is combined with the one registered here.
                serializersModule = i_2.b(serializersModule, SerializersModule {
                    registerSerializers()
                })
            }
        }


        // The set bound under clearables is what getSet(Qualifiers.clearables) hands to the bridge
        // as dispatchers.
        bindSet(
            qualifier = Qualifiers.clearables
        )

        single<TokenDataAuthenticationBridge> {
            TokenDataAuthenticationBridge(
                applicationScope = get(Qualifiers.backgroundDispatcherQualifier),
                appConfiguration = get(),
                sessionManager = get(),
                tokenProvider = get(),
                dispatchers = getSet(Qualifiers.clearables),
                accountLocalDataSource = get(),
                logger = get()
            )
        }

        // Exposes the instance passed to the constructor, so every get() of SyncService returns
        // that same object.
        single<SyncService> { appConfig }
    })
}
