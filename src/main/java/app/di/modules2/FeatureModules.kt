package app.di.modules2

import app.auth.AuthorizedRequestWrapper
import app.di4.getSet
import app.qualifiers.clearables
import app.common.SuspendAction
import auth.jwt.JwtDecoder
import auth.jwt.TokenInfo
import auth.jwt.createDecoder
import config2.AppConfiguration
import config2.AuthenticationMode
// waits for AnonymousStore: import identity.AnonymousStoreAdapter
// waits for AnonymousStore: import identity.AnonymousStoreDataSource
// waits for IdentityRepository: import identity.IdentityRepositoryImpl
import identity.TokenProvider
// waits for AnonymousStore: import identity.api.AnonymousStore
// waits for IdentityRepository: import identity.IdentityRepository
import identity.createIdentityRequester
import identity.createTokenStore
import org.koin.core.module.Module
import org.koin.core.parameter.emptyParametersHolder
import org.koin.dsl.module

internal class FeatureModules {

    val modules: List<Module>
        get() = listOf(
            module {
                // waits for part: identity (IdentityRepository's domain.IdentityManager, BiometricDataSource, LocalUserProfileDataSource and app.deeplink.BaseInteractor are declared nowhere yet)
                // single<IdentityRepository> {
                //     // Each get() resolves the type of the matching constructor parameter, so all
                //     // ten parameter types need a binding.
                //     IdentityRepositoryImpl(
                //         get(),
                //         get(),
                //         get(),
                //         get(),
                //         get(),
                //         get(),
                //         get(),
                //         get(),
                //         get(),
                //         get()
                //     )
                // }

                single<AuthorizedRequestWrapper> {
                    AuthorizedRequestWrapper.createIdentityRequester(get(), get(), get())
                }

                // Eager singletons below are also registered in the clearables set.
                val tokenProviderClearables = clearables
                // Eager, so it is built when Koin starts; the token store, decoder and HTTP client
                // must already resolve then.
                single<TokenProvider>(createdAtStart = true) {
                    emptyParametersHolder()
                    val appConfiguration = get<AppConfiguration>()
                    TokenProvider.create(
                        httpClient = get(),
                        oauthPath = "oauth/api/v3.0/users/token",
                        tokenDataPersistence = get(),
                        jwtDecoder = get(),
                        syncService = if (appConfiguration.authenticationConfiguration.authenticationMode is AuthenticationMode.Standard) {
                            get()
                        } else {
                            // The session id source is resolved only in Standard mode, so other
                            // modes need no binding for it.
                            null
                        }
                    ).also {
                        getSet<SuspendAction>(tokenProviderClearables).add(it)
                    }
                }

                val tokenStoreClearables = clearables
                single<TokenProvider.TokenStore>(createdAtStart = true) {
                    emptyParametersHolder()
                    createTokenStore(get<TokenInfo.TokenInfoFactory>()).also {
                        getSet<SuspendAction>(tokenStoreClearables).add(it)
                    }
                }

                single<JwtDecoder> {
                    JwtDecoder.createDecoder()
                }

                // waits for part: identity (AnonymousStore*: identity.api.AnonymousStore, domain.AnonymousStoreRepository and datasource.BaseStoreDataSource are declared nowhere yet)
                // val dataSourceClearables = clearables
                // // Being eager, it joins the clearables set at startup, even before anything
                // // resolves AnonymousStore.
                // single<AnonymousStoreDataSource>(createdAtStart = true) {
                //     emptyParametersHolder()
                //     AnonymousStoreDataSource().also {
                //         getSet(dataSourceClearables).add(it)
                //     }
                // }

                // single<AnonymousStore> {
                //     // Wraps the single data source instance that is also held in the clearables
                //     // set.
                //     AnonymousStoreAdapter(get<AnonymousStoreDataSource>())
                // }
            }
        )
}
