package app.di5

import app.auth.rx.AuthorizedRequester
import app.headers.createProductRepository
import app.preferences.PreferencesDelegate
import app.pricing.createTaxonomyTitleResolver
import app.product2.ProductService
import app.taxonomy2.TaxonomyDataSource
import app.util.ContextUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order must follow createProductRepository, because the untyped get() calls take their
 * types from position. The appId is read from a resolved binding through ContextUtils.
 */
internal val multiSourceDefinition: Function2<Scope, ParametersHolder, ProductService> = { scope, _ ->
    createProductRepository(
        ProductService.FACTORY,
        scope.get<AuthorizedRequester>(),
        ContextUtils.appId(scope.get()),
        scope.get<PreferencesDelegate>(),
        scope.get<TaxonomyDataSource.TaxonomyFetcher>(),
        scope.get<TaxonomyDataSource>(),
        createTaxonomyTitleResolver(scope.get()),
    )
}
