/*
 * Builds an AdsApi through AdsApi.create from the AdsRepository and ContextDataSource definitions,
 * each resolved unqualified from the same scope.
 */
package app.di5

import ads.api.AdsApi
import app.ads.network.AdsRepository
import app.ads.network.ContextDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleAdsApi : Lambda<AdsApi>(2), Function2<Scope, ParametersHolder, AdsApi> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AdsApi {
        // The arguments are resolved left to right, the repository first and then the context
        // source.
        return AdsApi.create(scope.get<AdsRepository>(AdsRepository::class, null, null), scope.get<ContextDataSource>(ContextDataSource::class, null, null))
    }
}
