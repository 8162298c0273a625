/*
 * Defines what the merchandized product category screen exchanges with its collaborators: the
 * Event values a presenter emits, the view operations it accepts and the interactor calls it
 * depends on. Each Event factory fills only the fields for one kind of update, such as a loading
 * change, an error or a request to show external content. The query methods on Event then let
 * consumers test which kind arrived. ExternalData is a closed set of three outcomes, and the
 * getters tell a menu category, an ordinary category and a product summary apart. ViewFactory
 * wires an interactor and error classifiers into MerchandizedProductCategoryPresenter.
 */
package app.productdetail

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.product2.ChangeRepository
import app.products2.MerchandizedProductCategoryInfoUpdate
import app.products2.ProductFilterSource
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import model2.AdSlot
import model2.PreviewProduct
import model2.ProductFeed
import taxonomy.TaxonomyNode

interface ProductCategoryContract {

    /**
     * Pairs a category feed with the store number chosen for it; the store number stays private,
     * so callers can only ask whether one is set.
     */
    data class CategoryData(
        val merchandizedProductCategoryInfo: ProductFeed,
        private val selectedStoreNumber: Int?
    ) {
        fun hasStoreNumber() = selectedStoreNumber != null

        /**
         * Returns true if the category uses the "itemList" template.
         */
        fun isItemList() = merchandizedProductCategoryInfo.template == "itemList"
    }

    /**
     * Closed set of things the screen may show outside its own content; Event's getters tell these
     * three cases apart by type checks.
     */
    sealed interface ExternalData
    object ShowNothing : ExternalData
    data class ShowMerchandizedCategory(
        val id: String,
        val renderingTemplate: String
    ) : ExternalData

    /**
     * As a value class it wraps only the summary, but it is boxed when stored in Event's
     * ExternalData-typed field.
     */
    @JvmInline
    value class ShowProductDetails(val summary: PreviewProduct) : ExternalData

    /**
     * Every field defaults to an empty or zero value, so an Event built with no arguments reports
     * no update of any kind.
     */
    data class Event(
        override val loadingState: Int = 0,
        val dataStale: Boolean = false,
        val showExternalData: ExternalData? = null,
        val categoryDataUpdate: CategoryData? = null,
        val selectedFieldFacetsUpdate: List<AdSlot>? = null,

        /**
         * @see isUnknownError
         * @see isNetworkError
         * @see isOfflineError
         */
        val errorType: Int? = null
    ) : LoadingState {
        /**
         * The three error factories also set loadingState to -1 together with their errorType
         * code, which isUnknownError, isNetworkError and isOfflineError read back.
         */
        companion object Factory {
            fun loadingEvent(loadingState: Int): Event =
                Event(loadingState = loadingState)

            fun staleDataEvent(): Event =
                Event(dataStale = true)

            fun noDataEvent(): Event =
                Event(showExternalData = ShowNothing)

            fun showMerchandizedCategoryEvent(id: String, renderingTemplate: String): Event =
                Event(showExternalData = ShowMerchandizedCategory(id, renderingTemplate))

            fun showProductDetailsEvent(summary: PreviewProduct): Event =
                Event(showExternalData = ShowProductDetails(summary))

            fun categoryDataEvent(categoryData: CategoryData): Event =
                Event(categoryDataUpdate = categoryData)

            fun selectedFieldFacetsEvent(selectedFieldFacets: List<AdSlot>): Event =
                Event(selectedFieldFacetsUpdate = selectedFieldFacets)

            fun unknownErrorEvent(): Event =
                Event(loadingState = -1, errorType = 2)

            fun networkErrorEvent(): Event =
                Event(loadingState = -1, errorType = 1)

            fun offlineErrorEvent(): Event =
                Event(loadingState = -1, errorType = 3)
        }

        /**
         * A null showExternalData also gives false, so this is true only for an explicit
         * ShowNothing.
         */
        fun hasNoExternalData() =
            showExternalData is ShowNothing

        /**
         * Yields the id only for the "menu" template; ShowMerchandizedCategory("42", "menu") gives
         * "42", while ("42", "grid") gives null.
         */
        fun getMenuId() =
            if (showExternalData is ShowMerchandizedCategory && showExternalData.renderingTemplate == "menu") {
                showExternalData.id
            } else null

        fun hasMenuId() = getMenuId() != null
        /**
         * Mirrors getMenuId, so a category id is reported by exactly one of getMenuId and getId.
         */
        fun getId() = when (hasMenuId()) {
            true -> null
            false -> (showExternalData as? ShowMerchandizedCategory)?.id
        }

        /**
         * Null for menu categories too, so hasIdAndTemplate is true only for a non-menu
         * merchandized category.
         */
        fun getRenderingTemplate() = when (hasMenuId()) {
            true -> null
            false -> (showExternalData as? ShowMerchandizedCategory)?.renderingTemplate
        }

        fun hasIdAndTemplate() =
            getId() != null && getRenderingTemplate() != null

        fun getSummary() =
            (showExternalData as? ShowProductDetails)?.summary

        fun hasSummary() =
            getSummary() != null

        /**
         * A null list, or a list whose slots all have empty facets, gives false; one slot with any
         * facet is enough for true.
         */
        fun hasSelectedFacetValues() =
            selectedFieldFacetsUpdate?.any { it.facets.isNotEmpty() } == true

        fun isUnknownError() =
            errorType == 2

        fun isNetworkError() =
            errorType == 1

        fun isOfflineError() =
            errorType == 3

        fun hasCategoryDataUpdate() =
            this.categoryDataUpdate != null

        fun hasSelectedFieldFacetsUpdate() =
            selectedFieldFacetsUpdate != null

        fun isDataStale() =
            dataStale

        fun hasStaleData() =
            dataStale
    }

    interface EventStream : MergeStrategy<Event> {
    }

    /**
     * Also extends RefreshableSource over Event, so the same object that receives these calls
     * publishes the Event stream.
     */
    interface View2 : RefreshableSource<Event> {
        fun showMessage(message: String)
        fun onBack()

        fun showCategoryTitle(title: String)

        fun showSummaryInList(summary: PreviewProduct)
        fun showProductDetails(summary: PreviewProduct)

        fun addItemToCart(
            adsSiteId: String,
            adsNetworkId: String,
            taxonomyNodeId: String,
            categoryPreviewHeroAdPosition: String,
            renderingTemplate: String?,
            isInitiatedByUser: Boolean,
            inStockFilterByDefault: Boolean,
        )

        fun userUpdatedFocus(label: String?, delay: Long = 400)

        fun addToCart(
            adsSiteId: String,
            adsNetworkId: String,
            categoryPreviewHeroAdPosition: String,
            taxonomyNodeId: String,
            renderingTemplate: String?,
            inStockFilterByDefault: Boolean
        )

        fun navigateTo(nodeId: TaxonomyNode)
    }

    companion object ViewFactory {
        /**
         * Returns a ConfigMerger typed only as an EventStream, so callers get none of the View2
         * operations that create provides.
         */
        fun createNoOpView(): EventStream =
            ConfigMerger()

        /**
         * The two classifiers decide whether a failure counts as a network or a too-many-requests
         * error; the secondary action handler defaults to doing nothing.
         */
        fun create(
            interactor: ProductsInteractor,
            isNetworkError: ((Throwable) -> Boolean),
            isTooManyRequestError: (Throwable) -> Boolean,
            userRequestedSecondaryDecoratorActionHandler: (PreviewProduct) -> Unit = {}
        ): View2 =
            MerchandizedProductCategoryPresenter(
                interactor,
                isNetworkError,
                isTooManyRequestError,
                userRequestedSecondaryDecoratorActionHandler
            )
    }

    interface ProductsInteractor : SessionInteractor {
        val adsData: Observable<ChangeRepository.Change>
        val stores: Observable<SyncEvent>

        fun saveSearchTerm(userId: String, searchTerm: String)
        fun searchProducts(
            userId: String,
            chainId: String,
            identifier: String,
            storeNumber: Int?,
            inStockFilterByDefault: Boolean,
        ): Single<List<AdSlot>>

        /**
         * Returns Unit, so callers get no result from this call itself; by default productLimit is
         * 1_000 and contextualData is empty.
         */
        fun syncMerchandizedProductCategoryinfo(
            userId: String,
            chainId: String,
            enableTaxonomyCache: Boolean,
            adsSiteId: String,
            adsNetworkId: String,
            categoryPreviewHeroAdPosition: String,
            taxonomyId: String,
            taxonomyNodeId: String,
            taxonomyNodeRenderingTemplate: String?,
            storeNumber: Int?,
            productLimit: Int = 1_000,
            fieldFacets: List<AdSlot>,
            contextualData: Map<String, Any> = emptyMap()
        )

        fun observeDataChanges(): Observable<MerchandizedProductCategoryInfoUpdate>

        fun observeScanDataChanges(): Observable<MerchandizedProductCategoryInfoUpdate>

        fun fetchTaxonomyNode(
            userId: String, chainId: String, taxonomyNodeId: String,
        ): Single<ProductFeed>

        fun saveAccountDetails(userId: String, chainId: String, storeId: String)
        fun getProductDetails(identifier: String): Observable<ProductFilterSource>
        fun getStoreNumber(userId: String, chainId: String): Single<Int>
    }

}
