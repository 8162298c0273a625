package app.di5

import app.core.AppInteractor
import core.AppInteractorImpl
import taxonomy.menu.TaxonomyInteractor
import org.koin.core.definition.Definition
import app.taxonomy2.TaxonomyDataSource

/**
 * Named arguments make order irrelevant; explicit type arguments pin the binding requested. Any
 * missing binding makes this whole definition fail when resolved.
 */
val DataRepositoryDefinition: Definition<AppInteractor> = {
    AppInteractorImpl(
        adsApi = get(),
        sessionInteractor = get(),
        offerCountProvider = get(),
        offersDataSource = get(),
        offersFactory = get(),
        countSource = get(),
        taxonomyDataSource = get(),
        taxBaseInteractor = get<TaxonomyInteractor>(),
        userSessionDataSource = get(),
        offerStore = get(),
        offerClaimService = get(),
        stringProvider = get(),
        taxonomyFetcher = get<TaxonomyDataSource.TaxonomyFetcher>(),
        sharePlatformPolicy = get(),
        shareSheetDataSource = get()
    )
}
