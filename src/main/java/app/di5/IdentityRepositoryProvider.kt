/*
 * Koin factory for IdentityApi that takes the IdentityNetworkDataSource from the scope and
 * converts it with createIdentityApi. RepositoryProvider in this package builds that data source.
 */
package app.di5

import identity.data.IdentityNetworkDataSource
import identity.data.rx.IdentityApi
import identity.data.rx.createIdentityApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object IdentityRepositoryProvider : Function2<Scope, ParametersHolder, IdentityApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityApi {
        val source = scope.get<IdentityNetworkDataSource>()
        return source.createIdentityApi()
    }
}
