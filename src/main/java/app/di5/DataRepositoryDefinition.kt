/*
 * Constructs AppInteractor from fifteen Koin lookups passed as named arguments, so every
 * dependency must already be registered when this is resolved.
 */
package app.di5

import app.core.AppInteractor
import taxonomy.menu.TaxonomyInteractor
import org.koin.core.definition.Definition
import app.taxonomy2.TaxonomyDataSource

/**
 * Thirteen lookups infer their type from the parameter, while taxonomyInteractorDelegate and
 * taxonomyCache name TaxonomyInteractor and TaxonomyDataSource.TaxonomyFetcher explicitly, so Koin
 * looks up those exact bindings whatever type the parameters declare.
 */
val DataRepositoryDefinition: Definition<AppInteractor> = {
    AppInteractor(
        adsInteractorDelegate = get(),
        baseInteractorDelegate = get(),
        lifetimeSavingsDataSource = get(),
        offersDataSource = get(),
        offerBarcodeLookupSyncDataSource = get(),
        scannerPlatformPolicy = get(),
        taxonomyDataSource = get(),
        taxonomyInteractorDelegate = get<TaxonomyInteractor>(),
        userSessionContextDataSource = get(),
        walletDataSource = get(),
        walletSyncDataSource = get(),
        environmentAuthority = get(),
        taxonomyCache = get<TaxonomyDataSource.TaxonomyFetcher>(),
        shareSheetPlatformPolicy = get(),
        shareSheetDataSource = get()
    )
}
