package app.account3

import app.core2.SessionRepository
import app.db.ListItemRepository.ListOrderingUpdateRequest
import app.listproducts.ShoppingListInteractor
import calraria.CalraRiaInteractor
import offers.model.Offer

/**
 * Composite interactor that forwards each call to the base, flyers-list or products-list delegate.
 */
class CompositeListInteractor(
    private val baseDelegate: SessionRepository,
    private val flyersDelegate: CalraRiaInteractor,
    private val productsDelegate: ShoppingListInteractor
) : ShoppingListInteractor, CalraRiaInteractor {

    // Base delegate
    override suspend fun fetchSessionInfo() = baseDelegate.fetchSessionInfo()

    // Events & Flows
    override fun getEvents() = productsDelegate.getEvents()
    /**
     * Events and the products flow come only from the products delegate, so nothing emitted by the
     * flyers delegate reaches callers through these two methods.
     */
    override fun getProductsFlow() = productsDelegate.getProductsFlow()

    // Updates & Session
    override suspend fun updateItem(listId: String, itemId: String, itemType: String, searchQuery: String?) =
        productsDelegate.updateItem(listId, itemId, itemType, searchQuery)

    /**
     * The ordering request goes first, ahead of the list and item ids. That differs from the
     * argument order of most other methods here.
     */
    override suspend fun updateOrdering(request: ListOrderingUpdateRequest, listId: String, listItemId: String) =
        productsDelegate.updateOrdering(request, listId, listItemId)

    /**
     * Session start and end reach only the products delegate. The flyers delegate is never told
     * about session changes by this class.
     */
    override fun onSessionStart(userId: String) = productsDelegate.onSessionStart(userId)
    override fun onSessionEnd(userId: String) = productsDelegate.onSessionEnd(userId)

    // Repository checks
    override suspend fun checkItemExists(listId: String, itemId: String, source: String): Boolean =
        productsDelegate.checkItemExists(listId, itemId, source)

    // Flyers
    override suspend fun validateFlyer(listId: String, offerId: String, sourceScreen: String) =
        flyersDelegate.validateFlyer(listId, offerId, sourceScreen)

    // Product Management
    override suspend fun addProduct(listId: String, productId: String, productSource: String?) =
        productsDelegate.addProduct(listId, productId, productSource)

    /**
     * Product id comes before list id here, the reverse of addProduct. Arguments are passed
     * through in the order given.
     */
    override suspend fun addItem(productId: String, listId: String, offer: Offer) =
        productsDelegate.addItem(productId, listId, offer)

    override suspend fun removeItem(listId: String, itemId: String) =
        productsDelegate.removeItem(listId, itemId)

    /**
     * A null listItemId is handed on unchanged; this class does not check it.
     */
    override suspend fun clearItems(listId: String, listItemId: String?) =
        productsDelegate.clearItems(listId, listItemId)

    // Search & Misc
    override fun addSearchTerm(userId: String, term: String) =
        productsDelegate.addSearchTerm(userId, term)

    override suspend fun replaceProduct(listId: String, productId: String, offer: Offer) =
        productsDelegate.replaceProduct(listId, productId, offer)

    /**
     * Unlike most list methods, this is routed to the flyers delegate.
     */
    override suspend fun rebuildFlyers(listId: String, offerMap: String, logoMapsJson: String) =
        flyersDelegate.rebuildFlyers(listId, offerMap, logoMapsJson)

    override suspend fun clearList(listId: String) =
        productsDelegate.clearList(listId)

    override fun observeItems(userId: String, chainId: String) =
        productsDelegate.observeItems(userId, chainId)

    /**
     * attachProduct goes to the flyers delegate, not the products delegate. Changing that target
     * changes behaviour even though the signature stays the same.
     */
    override suspend fun attachProduct(listId: String, listItemId: String, offer: Offer) =
        flyersDelegate.attachProduct(listId, listItemId, offer)

    override suspend fun getActiveStoreId(listItemId: String) =
        productsDelegate.getActiveStoreId(listItemId)

}
