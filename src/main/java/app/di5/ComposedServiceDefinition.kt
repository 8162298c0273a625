package app.di5

import org.koin.core.definition.Definition
import app.productdetail.ProductScanFeature

/**
 * Named arguments keep reordering harmless; each get() resolves its parameter's declared type. Any
 * unbound dependency fails the whole definition at resolution.
 */
val ComposedServiceDefinition: Definition<ProductScanFeature> = {
    ProductScanFeature.create(
        interactor = get(),
        productService = get(),
        productsRepository = get(),
        changeRepository = get(),
        countSource = get(),
        taxonomyInteractor = get(),
        productCacheService = get(),
        productFilterRepository = get(),
        searchHistoryStore = get(),
        searchResultsRepository = get(),
        sessionDataSource = get(),
        merchCategoriesRepository = get(),
        storeProductsRepository = get(),
        shareSheetDataSource = get(),
        shareSheetPlatformPolicy = get(),
        categoryService = get()
    )
}
