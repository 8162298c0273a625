/*
 * Builds an AuthInteractor through AuthInteractor.create from nine dependencies resolved in the
 * given scope. Most are looked up under their own class, but two interfaces are served by concrete
 * identity classes. The session interactor, cipher, retry count, profile, token, sign-up and
 * analytics sources all meet in this one factory call.
 */
package app.di5

import app.login.AuthInteractor
import app.session5.SessionInteractor
import com.caltano.tsmc.data.identity.IdentityRepository2
import com.caltano.tsmc.data.identity.TSMCIdentitySyncDataSourceWrapper
import identity.data.rx.AnalyticsTracker
import identity.data.rx.IdentityApi
import identity.data.rx.IdentityCipherDataSource
import identity.data.rx.RetryCountSource
import identity.data.rx.SignUpDataSource
import identity.data.rx.TokenFetcher
import identity.data.rx.UserProfileDataSource
import identity.data.rx.UserProfileRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleAuthInteractor : Lambda<AuthInteractor>(2), Function2<Scope, ParametersHolder, AuthInteractor> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AuthInteractor {
        // IdentityApi is resolved through the IdentityRepository2 definition and AnalyticsTracker
        // through the TSMCIdentitySyncDataSourceWrapper definition, so those objects must
        // implement the requested interfaces. Arguments are evaluated left to right and must stay
        // in the order create declares; several parameters share nearby roles, so a swap may still
        // compile.
        return AuthInteractor.create(scope.get<SessionInteractor>(SessionInteractor::class, null, null), scope.get<IdentityCipherDataSource>(IdentityCipherDataSource::class, null, null), scope.get<RetryCountSource>(RetryCountSource::class, null, null), scope.get<UserProfileRepository>(UserProfileRepository::class, null, null), scope.get<TokenFetcher>(TokenFetcher::class, null, null), scope.get<IdentityApi>(IdentityRepository2::class, null, null), scope.get<AnalyticsTracker>(TSMCIdentitySyncDataSourceWrapper::class, null, null), scope.get<UserProfileDataSource>(UserProfileDataSource::class, null, null), scope.get<SignUpDataSource>(SignUpDataSource::class, null, null))
    }
}
