package app.di5

import app.core2.AppDataSource
import app.data.StringProvider
import kotlinx.coroutines.runBlocking
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The qualifier of the identity services' root URL. */
val identityAuthority = named("identityAuthority")

/**
 * The identity definition that no other module holds: the identity services' root URL. The sign-in sync
 * sources, their stores (sign-up, profile) and the auth interactor that the sign-in and welcome screens talk to are
 * [AppModule]'s and [KoinAppModule]'s; the session monitor, which turns stored tokens into the signed-in session, is
 * [AppModule]'s, started by identity.IdentityRepository at the app's start. The screens' view models are in
 * [WelcomeModule5], [SignupModule] and the other welcome modules, each loaded once through its app.di5 module value.
 */
val identityModule = module {
    // The identity services' root, which the token store also keys tokens by: the selected
    // environment's base URL without its closing slash (the services' paths are joined with one).
    // The container's plain StringProvider answers the chain id.
    single<StringProvider>(identityAuthority) {
        val environments = get<AppDataSource>()
        object : StringProvider {
            override val string: String get() = runBlocking { fetchString() }
            override suspend fun fetchString() = environments.getCurrentEnv().baseUrl.trimEnd('/')
        }
    }
}
