package app.di5

import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.preferences.PreferencesDelegate
import app.taxonomy2.TaxonomyDataSource
import app.util.ContextUtils
import taxonomy2.createTaxonomyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Four dependencies are resolved into locals before PreferencesDelegate is fetched inline. They
 * are then passed in createTaxonomyRepository's parameter order, which differs from the order they
 * were resolved in.
 */
internal val syncEngineDefinition: Function2<Scope, ParametersHolder, TaxonomyDataSource> =
    { scope, _ ->
        // These are resolved before the preferences delegate.
        val contextHeaderProvider = scope.get<ContextHeaderProvider>()
        val authorizedRequester = scope.get<AuthorizedRequester>()
        val stringProvider = scope.get<StringProvider>()
        val taxonomyFetcher = scope.get<TaxonomyDataSource.TaxonomyFetcher>()
        createTaxonomyRepository(
            TaxonomyDataSource.cachePolicies,
            scope.get<PreferencesDelegate>(),
            authorizedRequester,
            contextHeaderProvider,
            stringProvider,
            taxonomyFetcher,
            ContextUtils.appId(scope.get()),
        )
    }
