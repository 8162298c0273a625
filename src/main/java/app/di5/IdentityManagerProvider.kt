/*
 * Koin factory that assembles IdentityRepository2 from five scope bindings: the sign-up data
 * source, identity API, user session, app environment and token parser.
 */
package app.di5

import app.rx.UserSessionDataSource
import app.session5.AppEnvDataSource
import auth.TokenParser
import com.caltano.tsmc.data.identity.IdentityRepository2
import identity.data.rx.IdentityApi
import identity.data.rx.SignUpDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IdentityManagerProvider : Function2<Scope, ParametersHolder, IdentityRepository2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityRepository2 {
        // The arguments are positional, so any reordering must follow the constructor's parameter
        // order.
        return IdentityRepository2(
            scope.get<SignUpDataSource>(),
            scope.get<IdentityApi>(),
            scope.get<UserSessionDataSource>(),
            scope.get<AppEnvDataSource>(),
            scope.get<TokenParser>(),
        )
    }
}
