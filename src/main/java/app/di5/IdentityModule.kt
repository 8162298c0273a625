package app.di5

import app.core2.AppDataSource
import app.data.StringProvider
import identity.data.IdentityRepository2
import identity.data.LocalUserProfileStore
import identity.data.createProfileFactory
import identity.data.rx.UserProfileDataSource
import identity.data.rx.createUserProfileDataSource
import kotlinx.coroutines.runBlocking
import org.koin.core.qualifier.named
import org.koin.dsl.module
import identity.data.SignUpDataSource as SignUpStore
import identity.data.UserProfileDataSource as UserProfileStore
import identity.data.rx.SignUpDataSource as RxSignUpDataSource

/** The qualifier of the identity services' root URL. */
val identityAuthority = named("identityAuthority")

/**
 * The identity part's definitions that no other module holds: the sign-in sync source's stores
 * (the auth interactor that the sign-in and welcome screens talk to is [KoinAppModule]'s; the session monitor, which turns stored tokens
 * into the signed-in session, is [AppModule]'s, started by identity.IdentityRepository at the app's start). The token chain (IdentityDataSource, its
 * persistence, TokenFetcher), the plain sync source, its TSMC wrapper, the profile repository, the
 * biometric policy, the biometric credentials store, the cipher store and the account factory are in
 * [AppModule]; the screens' view models are in [WelcomeModule5], [SignupModule] and the other welcome modules, each loaded
 * once through its app.di5 module value.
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

    single<SignUpStore>(definition = queryAdapterDefinition)
    single<RxSignUpDataSource>(definition = pairedBinderDefinition)
    single<UserProfileStore> { LocalUserProfileStore() }
    single<UserProfileDataSource> { get<UserProfileStore>().createUserProfileDataSource() }
    single<IdentityRepository2> { IdentityRepository2.create(get(), get(identityAuthority), get(), get(), get(), get()) }
    // The auth interactor (app.di5.SingleAuthInteractor) and the sign-in, sign-up and start-route interactors over it are
    // app.di5.KoinAppModule's.
}
