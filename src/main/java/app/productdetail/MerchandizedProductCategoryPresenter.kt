/*
 * Drives a merchandized product category screen by turning session, sync, product-data and ad-data
 * streams from the interactor into ProductCategoryContract events, which a view reads through
 * observe(). addToCart attaches every long-lived observer and then runs a first refresh, while the
 * other View2 overrides react to single user actions. refreshData2 is the shared load path: it
 * resolves a session, fetches the taxonomy node and store number together, picks facets, and then
 * either emits the cached category or starts a sync whose progress returns through
 * observeSyncEvents. All subscriptions share one CompositeDisposable, and all events go out
 * through one PublishSubject via emit.
 */
package app.productdetail

import app.data.SessionInfo
import app.data.SyncEvent
import app.products2.syncTypeMerchandizedProductCategory
import app.rx.enrichWithSource
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterFinishedPairs
import app.rx.filterSyncTypes
import app.uri.getAttributeOr
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import model2.AdSlot
import model2.PreviewProduct
import model2.ProductFeed
import app.offers4.BASE_TAXONOMY_ID
import rx.addTo
import rx.toValueOrError
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import java.util.concurrent.TimeUnit

/**
 * The two error predicates are consulted only by handleError, and the decorator handler is called
 * directly by showProductDetails, so the presenter never decides those cases itself.
 */
class MerchandizedProductCategoryPresenter(
  private val interactor: ProductCategoryContract.ProductsInteractor,
  private val isNetworkError: (Throwable) -> Boolean,
  private val isTooManyRequestError: (Throwable) -> Boolean,
  private val userRequestedSecondaryDecoratorActionHandler: (PreviewProduct) -> Unit,
) : ProductCategoryContract.View2 {
  /**
   * clear() empties this container without disposing it, so addToCart can be called again
   * afterwards and its new subscriptions still take effect.
   */
  private val disposables = CompositeDisposable()
  /**
   * A PublishSubject does not replay, so a view that subscribes to observe() after an event was
   * emitted never receives that event.
   */
  private val events = PublishSubject.create<ProductCategoryContract.Event>()

  // region lifecycle
  override fun addToCart(
    adsSiteId: String,
    adsNetworkId: String,
    categoryPreviewHeroAdPosition: String,
    taxonomyNodeId: String,
    renderingTemplate: String?,
    inStockFilterByDefault: Boolean,
  ) {
    // The observers are attached before the first refresh is subscribed, so progress and data
    // changes caused by that refresh can be seen by them.
    observeSessionChanges()
    observeSyncEvents()
    observeProductEvents(taxonomyNodeId, renderingTemplate)
    observeProductSelectionFilter()
    observeProductSelection(adsSiteId, adsNetworkId, categoryPreviewHeroAdPosition, taxonomyNodeId, renderingTemplate, inStockFilterByDefault)
    // With no session or facets passed in, refreshData2 looks up both itself, and enableCache lets
    // it show stored data instead of syncing when no facets come back.
    refreshData2(
      sessionInfo = null,
      fieldFacets = null,
      adsSiteId = adsSiteId,
      adsNetworkId = adsNetworkId,
      taxonomyNodeId = taxonomyNodeId,
      categoryPreviewHeroAdPosition = categoryPreviewHeroAdPosition,
      renderingTemplate = renderingTemplate,
      isUserInitiated = false,
      enableCache = true,
      inStockFilterByDefault = inStockFilterByDefault
    )
      .subscribe()
      .addTo(disposables)
  }

  override fun clear() = disposables.clear()

  override fun observe(): Observable<ProductCategoryContract.Event> = events

  // endregion
  override fun onBack() {
  }

  override fun userUpdatedFocus(label: String?, timeoutMillis: Long) {
    if (label == null) return

    // The session lookup is bounded by timeoutMillis; a timeout or any other error completes
    // silently and leaves the user's label unchanged.
    interactor.getCurrentSession()
      .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .doOnSuccess { sessionInfo ->
        interactor.updateUser(sessionInfo.userId) { it.copy(label = label) }
      }
      .ignoreElement()
      .onErrorComplete()
      .subscribe()
      .addTo(disposables)
  }

  override fun showCategoryTitle(taxonomyNodeId: String) {
    interactor.getCurrentSession()
      .toValueOrError()
      .doOnSuccess { sessionOrError ->
        sessionOrError.value?.let { session ->
          interactor.saveAccountDetails(
            userId = session.userId,
            chainId = session.chainId,
            storeId = taxonomyNodeId,
          )
        }
        // This is emitted even when the session value is null, so the view gets the event whether
        // or not the account details were saved.
        ProductCategoryContract.Event.noDataEvent().emit()
      }
      .subscribe()
      .addTo(disposables)
  }

  override fun addItemToCart(
    adsSiteId: String,
    adsNetworkId: String,
    taxonomyNodeId: String,
    categoryPreviewHeroAdPosition: String,
    renderingTemplate: String?,
    isInitiatedByUser: Boolean,
    inStockFilterByDefault: Boolean,
  ) {
    // A user-initiated refresh turns the cache off, so it always syncs; for example,
    // isInitiatedByUser = true gives enableCache = false and a loading event of 1 once the sync
    // reports progress.
    refreshData2(
      sessionInfo = null,
      fieldFacets = null,
      adsSiteId = adsSiteId,
      adsNetworkId = adsNetworkId,
      taxonomyNodeId = taxonomyNodeId,
      categoryPreviewHeroAdPosition = categoryPreviewHeroAdPosition,
      renderingTemplate = renderingTemplate,
      isUserInitiated = isInitiatedByUser,
      enableCache = !isInitiatedByUser,
      inStockFilterByDefault = inStockFilterByDefault
    )
      .subscribe()
      .addTo(disposables)
  }

  override fun navigateTo(taxonomyNode: TaxonomyNode) {
    ProductCategoryContract.Event.showMerchandizedCategoryEvent(taxonomyNode.id, taxonomyNode.slug).emit()
  }

  override fun showMessage(taxonomyNodeId: String) {
    // Failures are logged and then swallowed, so the view gets no event for this action either
    // way.
    interactor.getCurrentSession()
      .doOnSuccess { sessionInfo ->
        interactor.saveSearchTerm(sessionInfo.userId, taxonomyNodeId)
      }
      .ignoreElement()
      .doOnError { e ->
        Logger.logError(e, mapOf("context" to "error showing filter in MerchandizedProductCategory"))
      }
      .onErrorComplete()
      .subscribe()
      .addTo(disposables)
  }

  override fun showProductDetails(product: PreviewProduct) {
    userRequestedSecondaryDecoratorActionHandler(product)
  }
  override fun showSummaryInList(product: PreviewProduct) {
    ProductCategoryContract.Event.showProductDetailsEvent(product).emit()
  }

  // region private
  private fun observeProductSelection(
      adsSiteId: String,
      adsNetworkId: String,
      categoryPreviewHeroAdPosition: String,
      taxonomyNodeId: String,
      renderingTemplate: String?,
      inStockFilterByDefault: Boolean,
  ) {
    // Each product selection for this node is paired with the current session and triggers a
    // refresh that skips the cache and passes the selection's facets, so searchProducts is not
    // called for it.
    interactor.getProductDetails(taxonomyNodeId)
      .enrichWithSource(interactor.getCurrentSession())
      .flatMapCompletable { (sessionInfo, productSelection) ->
        refreshData2(
          sessionInfo = sessionInfo,
          fieldFacets = productSelection.fieldFacets,
          adsSiteId = adsSiteId,
          adsNetworkId = adsNetworkId,
          taxonomyNodeId = taxonomyNodeId,
          categoryPreviewHeroAdPosition = categoryPreviewHeroAdPosition,
          renderingTemplate = renderingTemplate,
          isUserInitiated = false,
          enableCache = false,
          inStockFilterByDefault = inStockFilterByDefault
        )
      }
      .subscribe()
      .addTo(disposables)
  }

  private fun observeProductSelectionFilter() {
    // Ad-data changes only mark the screen stale when they belong to the same user and chain as
    // the current session.
    interactor.adsData
      .enrichWithSource(interactor.getCurrentSession())
      .filter { (sessionInfo, change) ->
        sessionInfo.userId == change.userId && sessionInfo.chainId == change.chainId
      }
      .doOnNext { ProductCategoryContract.Event.staleDataEvent().emit() }
      .subscribe()
      .addTo(disposables)
  }

  private fun observeSessionChanges() {
    // Every session emission, whatever its content, marks the current data as stale.
    interactor.observeSession()
      .doOnNext { ProductCategoryContract.Event.staleDataEvent().emit() }
      .subscribe()
      .addTo(disposables)
  }

  /**
   * Always completes: errors anywhere in the chain are logged and dropped, and what the view sees
   * comes only from the events emitted along the way.
   */
  private fun refreshData2(
    sessionInfo: SessionInfo?,
    fieldFacets: List<AdSlot>?,
    adsSiteId: String,
    adsNetworkId: String,
    taxonomyNodeId: String,
    categoryPreviewHeroAdPosition: String,
    renderingTemplate: String?,
    isUserInitiated: Boolean,
    enableCache: Boolean,
    inStockFilterByDefault: Boolean,
  ): Completable {
    // A session passed in by a caller is reused as is; otherwise the current session is looked up
    // each time this runs.
    return (if (sessionInfo == null) interactor.getCurrentSession() else Single.just(sessionInfo))
      .flatMap { session ->
        fetchCategoryData(session, taxonomyNodeId)
          // Fetch facet data unless it was passed in
          .flatMap { pair ->
            val (productCategory, storeNumber) = pair
            if (fieldFacets == null) {
              interactor.searchProducts(session.userId, session.chainId, taxonomyNodeId, storeNumber, inStockFilterByDefault)
            } else {
              Single.just(fieldFacets)
            }
              .toValueOrError()
              .map { adSlots ->
                Triple(productCategory, storeNumber, adSlots)
              }
          }
          .doOnSuccess { (productCategory, storeNumber, adSlots) ->
            if (enableCache && productCategory != null && adSlots.value.isNullOrEmpty()) {
              // The cached category is used only when caching is on, a category was found and no
              // facets came back. An explicit renderingTemplate wins over the node's own template:
              // null with template "menu" emits the menu event, while "grid" with template "menu"
              // emits the category data.
              if ((renderingTemplate ?: productCategory.template) == "menu") {
                ProductCategoryContract.Event.showMerchandizedCategoryEvent(taxonomyNodeId, renderingTemplate = "menu").emit()
              } else {
                ProductCategoryContract.Event
                  .categoryDataEvent(ProductCategoryContract.CategoryData(productCategory, storeNumber))
                  .emit()
              }
            } else {
              // The sync always runs against the base taxonomy, whichever node is being shown.
              val categoryTemplate = Taxonomy.BASE_TAXONOMY_ID
              // observeSyncEvents reads this same key back from the sync event to choose between
              // loading event 1 and 2.
              val syncContextEntries = mapOf(
                "com.caltano.feature.products.app.rx.CONTEXT_KEY_SYNC_USER_INITIATED" to isUserInitiated
              )

              // When the facet lookup gave no value, the sync is started with an empty facet list
              // rather than skipped.
              interactor.syncMerchandizedProductCategoryinfo(
                userId = session.userId,
                chainId = session.chainId,
                enableTaxonomyCache = true,
                adsSiteId = adsSiteId,
                adsNetworkId = adsNetworkId,
                categoryPreviewHeroAdPosition = categoryPreviewHeroAdPosition,
                taxonomyId = categoryTemplate,
                taxonomyNodeId = taxonomyNodeId,
                taxonomyNodeRenderingTemplate = renderingTemplate,
                storeNumber = storeNumber,
                fieldFacets = adSlots.value ?: listOf(),
                contextualData = syncContextEntries
              )
            }

            // Emitted after both branches, so the view always receives the facets, or an empty
            // list when none are known.
            ProductCategoryContract.Event.selectedFieldFacetsEvent(adSlots.value ?: listOf()).emit()
          }
      }
      .doOnError { e ->
        Logger.logError(e, mapOf("context" to "error refreshing merchandized product category data"))
      }
      .ignoreElement()
      .onErrorComplete()
  }

  private fun fetchCategoryData(
    sessionInfo: SessionInfo,
    taxonomyNodeId: String
  ): Single<Pair<ProductFeed?, Int?>> {
    // Both lookups are wrapped so that zip can pair their values; either value may be null, and
    // the caller must handle a missing category or store number.
    val categorySingle = interactor.fetchTaxonomyNode(
      userId = sessionInfo.userId,
      chainId = sessionInfo.chainId,
      taxonomyNodeId = taxonomyNodeId
    ).toValueOrError()
    val storeNumberSingle = interactor.getStoreNumber(sessionInfo.userId, sessionInfo.chainId).toValueOrError()
    return Single.zip(categorySingle, storeNumberSingle) { categoryInfo, storeNumber ->
      categoryInfo.value to storeNumber.value
    }
  }

  /**
   * Only merchandized-category sync events for the current user and chain get through; unfinished
   * ones drive the loading indicator and finished ones go on to the error and result handlers.
   */
  private fun observeSyncEvents() {
    interactor.stores
      .filterSyncTypes(SyncEvent.syncTypeMerchandizedProductCategory)
      .enrichWithSource(interactor.getCurrentSession())
      .filterByUserId()
      .filterByChainId()
      .doOnNext { (_, syncEvent) ->
        if (syncEvent.isUnfinished) {
          // 1 when the sync was started by the user, 2 otherwise
          ProductCategoryContract.Event.loadingEvent(
            if (syncEvent.getAttributeOr("com.caltano.feature.products.app.rx.CONTEXT_KEY_SYNC_USER_INITIATED", false)) {
              1
            } else {
              2
            }
          ).emit()
        }
      }
      .filterFinishedPairs()
      .doOnNext { (_, syncEvent) ->
        syncEvent.throwable?.let {
          // A finished event with a throwable is turned into an error event here, and the same
          // event then still reaches handleSyncResult.
          handleError(it)
        }
      }
      .doOnNext {
        handleSyncResult(it)
      }
      .subscribe()
      .addTo(disposables)
  }

  /**
   * Only a successful sync emits loading event -1; a failed one leaves the -1 unsent and relies on
   * the error event from handleError.
   */
  private fun handleSyncResult(result: Pair<SessionInfo, SyncEvent>) {
    val syncEvent = result.second
    if (syncEvent.isSuccess) {
      ProductCategoryContract.Event.loadingEvent(-1).emit()
    }
  }

  private fun observeProductEvents(taxonomyNodeId: String, renderingTemplate: String?) {
    // Updates from both change streams are handled alike, and only those for this user, chain and
    // taxonomy node pass the filter.
    Observable.merge(
      interactor.observeDataChanges(),
      interactor.observeScanDataChanges()
    )
      .enrichWithSource(interactor.getCurrentSession())
      .filter { (sessionInfo, categoryUpdate) ->
        sessionInfo.userId == categoryUpdate.userId &&
          sessionInfo.chainId == categoryUpdate.chainId &&
          taxonomyNodeId == categoryUpdate.taxonomyNodeId
      }
      .doOnNext { (_, categoryUpdate) ->
        interactor.updateUser(categoryUpdate.userId) { it.copy(label = categoryUpdate.info.feedId) }
        // if rendering template is specified, it takes precedence over taxonomy node template
        if ((renderingTemplate ?: categoryUpdate.info.template) == "menu") {
          // The menu case ends here, because the next filter drops it, so a menu node never gets a
          // category data event from this stream.
          ProductCategoryContract.Event.showMerchandizedCategoryEvent(taxonomyNodeId, renderingTemplate = "menu").emit()
        }
      }
      // continue only when the resolved template is not the menu template
      .filter { (_, categoryUpdate) -> (renderingTemplate ?: categoryUpdate.info.template) != "menu" }
      .flatMapSingle { (session, categoryUpdate) ->
        interactor.getStoreNumber(session.userId, session.chainId).toValueOrError()
          .map { storeNumber ->
            storeNumber to categoryUpdate
          }
      }
      .doOnNext { (storeNumber, categoryUpdate) ->
        ProductCategoryContract.Event
          .categoryDataEvent(ProductCategoryContract.CategoryData(categoryUpdate.info, storeNumber.value))
          .emit()
      }
      .subscribe()
      .addTo(disposables)
  }

  /**
   * The checks run in order, so a throwable that matches both predicates is reported as a network
   * error; anything matching neither becomes an offline error and is the only case logged.
   */
  fun handleError(t: Throwable) {
    when {
      isNetworkError(t) -> ProductCategoryContract.Event.networkErrorEvent()
      isTooManyRequestError(t) -> ProductCategoryContract.Event.unknownErrorEvent()
      else -> ProductCategoryContract.Event.offlineErrorEvent().also {
        Logger.logError("Non-network error when fetching Merchandized category", mapOf("error" to t.message))
      }
    }.emit()
  }

  /**
   * Every event goes out through this helper, so all of them reach the one subject read by
   * observe().
   */
  fun ProductCategoryContract.Event.emit() {
    events.onNext(this)
  }
  // endregion private
}
