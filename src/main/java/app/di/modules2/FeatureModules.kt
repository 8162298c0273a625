package app.di.modules2

import app.auth.AuthorizedRequestWrapper
import app.di4.getSet
import app.qualifiers.clearables
import auth.jwt.JwtDecoder
import auth.jwt.createDecoder
import config2.AppConfiguration
import config2.AuthenticationMode
import identity.AnonymousStoreAdapter
import identity.AnonymousStoreDataSource
import identity.IdentityRepositoryImpl
import identity.TokenProvider
import identity.api.AnonymousStore
import identity.IdentityRepository
import identity.createIdentityRequester
import identity.createTokenStore
import org.koin.core.module.Module
import org.koin.core.parameter.emptyParametersHolder
import org.koin.dsl.module

internal class FeatureModules {

    val modules: List<Module>
        get() = listOf(
            module {
                single<IdentityRepository> {
                    // Each get() resolves the type of the matching constructor parameter, so all
                    // ten parameter types need a binding.
                    IdentityRepositoryImpl(
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get()
                    )
                }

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
                    TokenProvider.createDefault(
                        httpClient = get(),
                        tokenUrl = "oauth/api/v3.0/users/token",
                        tokenStore = get(),
                        jwtDecoder = get(),
                        authFlowSessionIdSource = if (appConfiguration.auth.mode is AuthenticationMode.Standard) {
                            get()
                        } else {
                            // The session id source is resolved only in Standard mode, so other
                            // modes need no binding for it.
                            null
                        }
                    ).also {
                        getSet(tokenProviderClearables).add(it)
                    }
                }

                val tokenStoreClearables = clearables
                single<TokenProvider.TokenStore>(createdAtStart = true) {
                    emptyParametersHolder()
                    createTokenStore(get<TokenInfo.TokenInfoFactory>()).also {
                        getSet(tokenStoreClearables).add(it)
                    }
                }

                single<JwtDecoder> {
                    JwtDecoder.createDecoder()
                }

                val dataSourceClearables = clearables
                // Being eager, it joins the clearables set at startup, even before anything
                // resolves AnonymousStore.
                single<AnonymousStoreDataSource>(createdAtStart = true) {
                    emptyParametersHolder()
                    AnonymousStoreDataSource().also {
                        getSet(dataSourceClearables).add(it)
                    }
                }

                single<AnonymousStore> {
                    // Wraps the single data source instance that is also held in the clearables
                    // set.
                    AnonymousStoreAdapter(get<AnonymousStoreDataSource>())
                }
            }
        )
}
