/*
 * Turns shopping-list change events and user actions on products into events of type T, published
 * on a shared flow that the view collects. attachScope must be called first. It stores the scope
 * that every later launch uses and starts collecting the interactor's products flow. Each matching
 * change event is unwrapped to a ListItem, turned into an addition or a removal by the event
 * factory, and emitted through persistProduct. showProducts adds or removes items through the
 * interactor and logs analytics. showProductDetails emits an event based on whether the product is
 * already in the list.
 */
package app.listproducts

import app.analytics.AnalyticsClient
import app.data.Base64Encoder
import app.db.ListItemAddedChangeEvent
import app.db.ListItemDeletedChangeEvent
import app.db.ListItemModifiedChangeEvent
import itemtypes.getListItemType
import offers.model.Offer
import listitems.ListItem
import app.shoppinglist.logAddListItem
import app.shoppinglist.logDeleteListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listproducts.ProductListStateUpdates.ProductListEvent
import app.listproducts.ProductListStateUpdates.ProductListEvent.ProductListEventFactory
import app.listproducts.ProductListStateUpdates.ProductsListInteractor
import app.listproducts.ProductListStateUpdates.ProductsListView
import listitems.ListItemsState
import listitems.buildListItem
import listitems.extractListItem
import model2.PreviewProduct

open class BaseListProductsPresenter<T : ProductListEvent>(
    private val interactor: ProductsListInteractor,
    createEvent: ProductListEventFactory<out T>,
    private val base64Encoder: Base64Encoder
) : ProductsListView<T> {
    /**
     * Set only by attachScope, and every launch in this class reads it. Calling showProducts or
     * showProductDetails before attachScope throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewScope: CoroutineScope
    /**
     * With the default settings there is no replay and no buffer. An event emitted while nothing
     * collects is dropped, and emit suspends until every current collector has received it.
     */
    private val stateFlow = MutableSharedFlow<T>()
    private val createEvent = createEvent as ProductListEventFactory<T>

    fun getBase64Encoder() = base64Encoder

    fun getInteractor() = interactor

    protected fun getCreateEvent() = createEvent

    /**
     * The collection keeps running until the given scope is cancelled. Calling this twice starts a
     * second collector, so each change event would then be emitted twice.
     */
    override fun attachScope(coroutineScope: CoroutineScope) {
        viewScope = coroutineScope
        interactor.productsFlow
            // Only updates of this item type that belong to the current user and chain
            .filter {
                it.externalItemId == Offer.getListItemType() &&
                    interactor.fetchSessionInfo().let { sessionInfo ->
                        sessionInfo.userId == it.category && sessionInfo.chainId == it.itemType
                    }
            }
            .onEach {
                // Every change-event subtype carries a listItem. If extractListItem yields null,
                // the event is skipped and nothing is emitted.
                val listItem = when (it) {
                    is ListItemAddedChangeEvent -> it.listItem
                    is ListItemModifiedChangeEvent -> it.listItem
                    is ListItemDeletedChangeEvent -> it.listItem
                }.extractListItem() ?: return@onEach
                // Added and modified events both become an addition. A null product id becomes an
                // empty string. The third argument is true here, while showProductDetails passes
                // false.
                val event = when (it) {
                    is ListItemAddedChangeEvent, is ListItemModifiedChangeEvent ->
                        createEvent.createAddition(
                            listItem.productSummary.id.orEmpty(),
                            listItem.productSummary.name,
                            true
                        )
                    is ListItemDeletedChangeEvent ->
                        createEvent.createRemoval(
                            listItem.productSummary.id.orEmpty(),
                            listItem.productSummary.name,
                            true
                        )
                }
                persistProduct(event)
            }
            .launchIn(coroutineScope)
    }

    /**
     * Because the flow has no buffer, this suspends the calling coroutine until all collectors
     * have taken the event.
     */
    protected suspend fun persistProduct(event: T) {
        stateFlow.emit(event)
    }

    /**
     * Exposes the same stream as a read-only SharedFlow, so callers cannot emit into it.
     */
    override val flow: SharedFlow<T>
        get() = stateFlow.asSharedFlow()

    override fun showProducts(
        removeFromList: Boolean,
        isStoreSelected: Boolean,
        productSummary: PreviewProduct,
        tagCounts: ListItemsState,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String
    ) {
        // The helpers launch their own coroutines in viewScope, so this outer coroutine finishes
        // at once. Work from two quick calls can interleave at suspension points.
        viewScope.launch {
            if (removeFromList) {
                removeProductFromList(productSummary)
            } else {
                addProductToList(
                    productSummary,
                    isStoreSelected,
                    swiftlyImageDensity,
                    swiftlyDeviceClass,
                    tagCounts
                )
            }
        }
    }

    private fun addProductToList(
        productSummary: PreviewProduct,
        isStoreSelected: Boolean,
        swiftlyImageDensity: String,
        swiftlyDeviceClass: String,
        tagCounts: ListItemsState
    ) {
        viewScope.launch {
            val sessionInfo = interactor.fetchSessionInfo()
            val listItem = productSummary.buildListItem(
                swiftlyImageDensity,
                swiftlyDeviceClass,
                isStoreSelected,
                base64Encoder,
                tagCounts
            )
            // If addListItem throws, the coroutine stops here, so the analytics event below is
            // logged only after a successful add.
            interactor.addListItem(
                userId = sessionInfo.userId,
                chainId = sessionInfo.chainId,
                listItem = listItem
            )
            AnalyticsClient.logAddListItem(
                Offer.getListItemType(),
                productSummary.name,
                mutableMapOf<String, String>().apply {
                    set("ProductId", productSummary.id.orEmpty())
                }
            )

            // A second write-in item with category WRITE_IN is added only when getChainId returns
            // a non-null value, which becomes its name.
            val writeInName = interactor.getChainId(sessionInfo.userId)
            if (writeInName != null) {
                interactor.addWriteInItem(
                    userId = sessionInfo.userId,
                    chainId = sessionInfo.chainId,
                    writeInName = writeInName,
                    category = "WRITE_IN"
                )
            }
        }
    }

    private fun removeProductFromList(productSummary: PreviewProduct) {
        viewScope.launch {
            val sessionInfo = interactor.fetchSessionInfo()
            // The item is removed by product id, which is an empty string when the product has
            // none.
            interactor.removeItem(
                userId = sessionInfo.userId,
                chainId = sessionInfo.chainId,
                externalItemId = productSummary.id.orEmpty()
            )
            AnalyticsClient.logDeleteListItem(
                Offer.getListItemType(),
                productSummary.name,
                mutableMapOf<String, String>().apply {
                    set("ProductId", productSummary.id.orEmpty())
                }
            )
        }
    }

    override fun showProductDetails(
        productSummary: PreviewProduct
    ) {
        viewScope.launch {
            val sessionInfo = interactor.fetchSessionInfo()
            // Any exception from the lookup counts as "not in list", so a failed check produces a
            // removal event rather than an error.
            val isWatching = try {
                interactor.isItemInList(
                    userId = sessionInfo.userId,
                    chainId = sessionInfo.chainId,
                    externalItemId = productSummary.id.orEmpty()
                )
            } catch (ignored: Exception) {
                false
            }

            val event = if (isWatching) {
                createEvent.createAddition(productSummary.id.orEmpty(), productSummary.name, false)
            } else {
                createEvent.createRemoval(productSummary.id.orEmpty(), productSummary.name, false)
            }

            persistProduct(event)
        }
    }

    /**
     * Runs in GlobalScope instead of viewScope, so it works before attachScope and is not
     * cancelled along with the view's scope.
     */
    override fun refresh() {
        GlobalScope.launch {
            val sessionInfo = interactor.fetchSessionInfo()
            interactor.stopObserving(sessionInfo.userId)
        }
    }
}
