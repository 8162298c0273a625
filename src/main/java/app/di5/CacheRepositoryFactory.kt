/*
 * Builds the TaxonomyFetcher through createSessionCache, passing two scope-resolved dependencies
 * and a policy built from a duration in milliseconds.
 */
package app.di5

import app.session3.createSessionCache
import app.taxonomy2.TaxonomyDataSource
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheRepositoryFactory : (Scope, ParametersHolder) -> TaxonomyDataSource.TaxonomyFetcher {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaxonomyDataSource.TaxonomyFetcher {
        // TimeUnit.HOURS.toMillis(12) gives 43,200,000 ms for createPolicy.
        return TaxonomyDataSource.createSessionCache(scope.get(), scope.get(),
            TaxonomyDataSource.createPolicy(TimeUnit.HOURS.toMillis(12)))
    }
}
