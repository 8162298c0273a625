package app.di5

import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.network.ServiceFactory
import app.taxonomy2.TaxonomyDataSource
import app.device.ContextUtils
import taxonomy2.createTaxonomyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Four dependencies are resolved into locals before the service factory is fetched inline. They
 * are then passed in createTaxonomyRepository's parameter order, which differs from the order they
 * were resolved in. The image density comes from the display, as app.device.ContextUtils reads it.
 */
internal val syncEngineDefinition: Function2<Scope, ParametersHolder, TaxonomyDataSource> =
    { scope, _ ->
        // These are resolved before the service factory.
        val contextHeaderProvider = scope.get<ContextHeaderProvider>()
        val authorizedRequester = scope.get<AuthorizedRequester>()
        // The environment authority that the taxonomy requests go to and the token store keys tokens by (the plain
        // StringProvider answers the chain id, which no token is kept under).
        val stringProvider = scope.get<StringProvider>(identityAuthority)
        val taxonomyFetcher = scope.get<TaxonomyDataSource.TaxonomyFetcher>()
        TaxonomyDataSource.createTaxonomyRepository(
            scope.get<ServiceFactory>(),
            authorizedRequester,
            contextHeaderProvider,
            stringProvider,
            taxonomyFetcher,
            ContextUtils.localizedString(scope.get()),
        )
    }
