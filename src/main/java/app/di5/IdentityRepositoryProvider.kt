package app.di5

import identity.data.IdentityNetworkDataSource
import identity.data.rx.IdentityApi
import identity.data.rx.createIdentityApi
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

private object IdentityRepositoryProvider : Function2<Scope, r40.a_2, IdentityApi> {
    override fun invoke(scope: Scope, parameters: r40.a_2): IdentityApi {
        val source = scope.get<IdentityNetworkDataSource>()
        // Exposes the IdentityNetworkDataSource from RepositoryProvider as the IdentityApi that
        // IdentityRepository2 receives.
        return source.createIdentityApi()
    }
}
