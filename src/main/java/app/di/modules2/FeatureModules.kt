/*
 * Declares the Koin bindings for identity, token handling and anonymous store access, returned as
 * one module that is rebuilt each time modules is read. Definitions marked createdAtStart are
 * built when Koin starts, so their dependencies must resolve at that point. The others are built
 * on first request and then shared. The token provider, token store and anonymous data source each
 * add themselves to the SuspendAction set resolved under the clearables qualifier. The token store
 * uses the TokenInfoFactory that AppModules registers.
 */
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
import identity.AnonymousStoreAdapter
import identity.AnonymousStoreDataSource
// The class in identity/IdentityRepository.kt, registered as the identity manager.
import identity.IdentityRepository
import identity.TokenProvider
import domain.AnonymousStoreRepository
import domain.IdentityManager
import identity.IdentityConsistencyBridge
import identity.UserProfileChangePropagator
import identity.data.SessionMonitor
import app.account3.UserProfileSyncer
import identity.createIdentityRequester
import identity.createTokenStore
import org.koin.core.module.Module
import org.koin.core.parameter.emptyParametersHolder
import org.koin.dsl.module

internal class FeatureModules {

    val modules: List<Module>
        get() = listOf(
            module {
                // Built when Koin starts: constructing it starts the session monitor and the profile propagation.
                single<IdentityManager>(createdAtStart = true) {
                    // Each get() is resolved by the type of the matching constructor parameter,
                    // and because the definition is eager, a missing binding fails when Koin
                    // starts rather than on first use.
                    IdentityRepository(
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

                // What the repository starts: the session monitor (app.di5's SessionManagerFactory) and the profile syncer.
                single<IdentityConsistencyBridge> {
                    // The monitor is resolved once when the bridge is created, so every reconcile
                    // call starts the same monitor instance and returns whatever start returns.
                    val sessionMonitor = get<SessionMonitor>()
                    object : IdentityConsistencyBridge { override fun reconcile() = sessionMonitor.start() }
                }
                // This reuses whatever the UserProfileSyncer definition yields instead of
                // constructing a propagator here.
                single<UserProfileChangePropagator> { get<UserProfileSyncer>() }

                single<AuthorizedRequestWrapper> {
                    AuthorizedRequestWrapper.createIdentityRequester(get(), get(), get())
                }

                // Eager singletons below are also registered in the clearables set.
                val tokenProviderClearables = clearables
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
                            // Any authentication mode other than Standard gets no sync service,
                            // and in that case the sync service binding is never resolved.
                            null
                        }
                    ).also {
                        // The singleton lambda runs once, so the provider is added to the set a
                        // single time, on first construction.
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

                val dataSourceClearables = clearables
                // Being eager, it joins the clearables set at startup, even before anything
                // resolves AnonymousStoreRepository.
                single<AnonymousStoreDataSource>(createdAtStart = true) {
                    emptyParametersHolder()
                    AnonymousStoreDataSource().also {
                        getSet<SuspendAction>(dataSourceClearables).add(it)
                    }
                }

                single<AnonymousStoreRepository> {
                    // The adapter shares the one data source instance, so it acts on the same
                    // object that was added to the clearables set.
                    AnonymousStoreAdapter(get<AnonymousStoreDataSource>())
                }
            }
        )
}
