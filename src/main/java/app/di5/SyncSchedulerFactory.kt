/*
 * Creates ProductCacheService from three scope-resolved dependencies and an expiry check built
 * from two durations.
 */
package app.di5

import app.product.cache.create
import app.product2.ProductService
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncSchedulerFactory : (Scope, ParametersHolder) -> ProductService.ProductCacheService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductService.ProductCacheService {
        // Both createExpiryCheck arguments are 5 minutes, i.e. 300,000 ms each.
        return ProductService.create(scope.get(), scope.get(), scope.get(),
            ProductService.createExpiryCheck(TimeUnit.MINUTES.toMillis(5), TimeUnit.MINUTES.toMillis(5)))
    }
}
