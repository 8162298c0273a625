package app.di5

import android.content.Context
import app.auth.rx.AuthorizedRequester
import app.device.ContextUtils
import app.headers.createProductRepository
import app.network.ServiceFactory
import app.pricing.createTaxonomyTitleResolver
import app.product2.ProductService
import app.taxonomy2.TaxonomyDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order must follow createProductRepository, because the untyped get() calls take their
 * types from position. The image density is read from the context through ContextUtils.
 */
internal val multiSourceDefinition: Function2<Scope, ParametersHolder, ProductService> = { scope, _ ->
    ProductService.createProductRepository(
        scope.get<AuthorizedRequester>(),
        ContextUtils.localizedString(scope.get()),
        scope.get<ServiceFactory>(),
        scope.get<TaxonomyDataSource.TaxonomyFetcher>(),
        scope.get<TaxonomyDataSource>(),
        scope.get<Context>().createTaxonomyTitleResolver(),
    )
}
