/*
 * Implements both the shopping-list and flyers interactor contracts by passing each call straight
 * to one of three delegates, with no state or logic of its own. fetchSessionInfo goes to the
 * session repository. validateFlyer, rebuildFlyers and attachProduct go to the flyers interactor.
 * Every other member, including the events and productsFlow properties, goes to the products
 * interactor. Arguments reach the delegate in the order received, and results are returned
 * unchanged, so callers see the delegate's behavior and errors as they are.
 */
package app.account3

import app.core2.SessionRepository
import app.db.ListItemRepository.ListOrderingUpdateRequest
import app.listproducts.ShoppingListInteractor
import calraria.CalraRiaBridgeStorefront.Interactor
import offers.model.Offer

/**
 * Composite interactor that forwards each call to the base, flyers-list or products-list delegate.
 */
class CompositeListInteractor(
    private val baseDelegate: SessionRepository,
    private val flyersDelegate: Interactor,
    private val productsDelegate: ShoppingListInteractor
) : ShoppingListInteractor, Interactor {

    // Base delegate
    override suspend fun fetchSessionInfo() = baseDelegate.fetchSessionInfo()

    // Events & Flows
    override val events get() = productsDelegate.events
    /**
     * A getter rather than a stored value, so each read fetches the delegate's current flow
     * instead of one captured at construction.
     */
    override val productsFlow get() = productsDelegate.productsFlow

    // Updates & Session
    override suspend fun updateItem(listId: String, itemId: String, itemType: String, searchQuery: String) =
        productsDelegate.updateItem(listId, itemId, itemType, searchQuery)

    override suspend fun updateOrdering(request: ListOrderingUpdateRequest, listId: String, listItemId: String) =
        productsDelegate.updateOrdering(request, listId, listItemId)

    /**
     * Session start and end reach only the products delegate; the flyers and base delegates are
     * told of neither.
     */
    override fun onSessionStart(userId: String) = productsDelegate.onSessionStart(userId)
    override fun onSessionEnd(userId: String) = productsDelegate.onSessionEnd(userId)

    // Repository checks
    override suspend fun isItemInList(listId: String, itemId: String, source: String): Boolean =
        productsDelegate.isItemInList(listId, itemId, source)

    // Flyers
    override suspend fun validateFlyer(listId: String, offerId: String, sourceScreen: String) =
        flyersDelegate.validateFlyer(listId, offerId, sourceScreen)

    // Product Management
    override suspend fun removeItem(listId: String, productId: String, productSource: String) =
        productsDelegate.removeItem(listId, productId, productSource)

    /**
     * Product id comes before list id here, the reverse of removeItem. Arguments are passed
     * through in the order given.
     */
    override suspend fun addItem(productId: String, listId: String, offer: Offer) =
        productsDelegate.addItem(productId, listId, offer)

    /**
     * Distinct from addListItem below: this one takes no Offer, and each maps to the delegate
     * method of the same name.
     */
    override suspend fun addItemToList(listId: String, itemId: String) =
        productsDelegate.addItemToList(listId, itemId)

    override suspend fun clearItems(listId: String, listItemId: String) =
        productsDelegate.clearItems(listId, listItemId)

    override suspend fun addWriteInItem(userId: String, chainId: String, writeInName: String, category: String) =
        productsDelegate.addWriteInItem(userId, chainId, writeInName, category)

    // Search & Misc
    override fun addSearchTerm(userId: String, term: String) =
        productsDelegate.addSearchTerm(userId, term)

    override suspend fun addListItem(listId: String, productId: String, offer: Offer) =
        productsDelegate.addListItem(listId, productId, offer)

    /**
     * Both string arguments are passed on as given; nothing is parsed here.
     */
    override suspend fun rebuildFlyers(listId: String, offerMap: String, logoMapsJson: String) =
        flyersDelegate.rebuildFlyers(listId, offerMap, logoMapsJson)

    override suspend fun stopObserving(listId: String) =
        productsDelegate.stopObserving(listId)

    override fun observeItems(userId: String, chainId: String) =
        productsDelegate.observeItems(userId, chainId)

    /**
     * Routed to the flyers delegate, even though the other list-item writes in this class go to
     * the products delegate.
     */
    override suspend fun attachProduct(listId: String, listItemId: String, offer: Offer) =
        flyersDelegate.attachProduct(listId, listItemId, offer)

    override suspend fun getChainId(listItemId: String) =
        productsDelegate.getChainId(listItemId)

}
