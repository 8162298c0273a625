/*
 * Builds ProductScanFeature through its create factory, filling each of sixteen named arguments
 * with a Koin get() lookup whose type Kotlin infers from the matching parameter.
 */
package app.di5

import org.koin.core.definition.Definition
import app.productdetail.ProductScanFeature

/**
 * Every one of these dependencies must be registered in the Koin graph before this definition
 * runs, or resolution fails here rather than at startup.
 */
val ComposedServiceDefinition: Definition<ProductScanFeature> = {
    ProductScanFeature.create(
        baseInteractor = get(),
        productDataSource = get(),
        productSyncDataSource = get(),
        productSelectedStoreIdDataSource = get(),
        scannerPlatformPolicy = get(),
        taxonomyInteractor = get(),
        productCache = get(),
        productFilterDataSource = get(),
        productSearchHistoryDataSource = get(),
        productSearchResultsDataSource = get(),
        userSessionContextDataSource = get(),
        filteredProductMerchandizedCategoryDataSource = get(),
        productScanResultsDataSource = get(),
        shareSheetDataSource = get(),
        shareSheetPlatformPolicy = get(),
        productEligibilityDataSource = get()
    )
}
