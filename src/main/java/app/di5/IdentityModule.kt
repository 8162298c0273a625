package app.di5

import app.core2.AppDataSource
import app.data.StringProvider
import app.login.AuthContract
import app.login.AuthInteractor
import app.login.InitialRoute
import app.login.LoginContract
import app.login.RegistrationContract
import com.caltano.tsmc.welcome.RegisterBirthDateRequest
import com.caltano.tsmc.welcome.TsmcRegisterEmail
import com.caltano.tsmc.welcome.InitialRouteStatus
import com.caltano.tsmc.welcome.TsmcInitialRoute
import identity.data.IdentityRepository2
import identity.data.LocalUserProfileStore
import identity.data.createProfileFactory
import identity.data.rx.UserProfileDataSource
import identity.data.rx.createUserProfileDataSource
import com.caltano.tsmc.data.identity.IdentityRepository2 as TsmcIdentityRepository
import com.caltano.tsmc.data.identity.TSMCIdentitySyncDataSourceWrapper
import kotlinx.coroutines.runBlocking
import org.koin.core.qualifier.named
import org.koin.dsl.module
import identity.data.SignUpDataSource as SignUpStore
import identity.data.UserProfileDataSource as UserProfileStore
import identity.data.rx.SignUpDataSource as RxSignUpDataSource

/** The qualifier of the identity services' root URL. */
val identityAuthority = named("identityAuthority")

/**
 * The identity part's definitions that no other module holds: the sign-in sync source's stores,
 * and the auth interactor that the sign-in and welcome screens talk to (the session monitor, which turns stored tokens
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
    // The interactor's IdentityApi is the partner repository: password reset and update go through
    // its e-mailed-code and partner-token flows, which need no signed-in user. Its sync source is the
    // TSMC wrapper, as app.di5.SingleAuthInteractor has it.
    single<AuthInteractor> { AuthInteractor.create(get(), get(), get(), get(), get(), get<TsmcIdentityRepository>(), get<TSMCIdentitySyncDataSourceWrapper>(), get(), get()) }
    factory<AuthContract.AuthInteractor> { get<AuthInteractor>() }
    factory<InitialRoute.Interactor> { InitialRouteStatus(get()) }
    factory<LoginContract.LoginInteractor> { get<AuthInteractor>() }
    // The sign-up screens: the register-user form's view model and its birth-date presenter.
    factory<RegistrationContract.Interactor> { get<AuthInteractor>() }
    factory<TsmcRegisterEmail.Interactor> { RegisterBirthDateRequest(get(), get()) }
    factory<TsmcInitialRoute.Interactor> { InitialRouteStatus(get()) }
}
