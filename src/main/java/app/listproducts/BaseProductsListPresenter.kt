/*
 * Handles product-search and product-selection requests by launching coroutines in viewScope that
 * emit events built by the event factory. A search emits the search event first, then waits 250
 * ms, fetches the session and records the query under its user id. It adds the product to the list
 * only when a product id is given.
 */
package app.listproducts

import app.shoppinglist.BaseSwiftlyListPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model2.PreviewProduct

open class BaseProductsListPresenter<E: ShoppingListContract.ListEvent>(
    private val interactor: ShoppingListContract.ProductSearchInteractor
, eventFactory: ShoppingListContract.ListEvent.EventFactory<out E>
): BaseSwiftlyListPresenter<E>(interactor, eventFactory),
    ShoppingListContract.ProductSearchPresenter<E> {
    private val eventFactory: ShoppingListContract.ListEvent.EventFactory<E>

    init {
        // Stored as EventFactory<E> so created events can be emitted as E; the cast is not checked
        // at runtime.
        this.eventFactory = eventFactory as ShoppingListContract.ListEvent.EventFactory<E>
    }

    override fun userRequestedFindProducts(query: String, productId: String?) {
        viewScope.launch {
            emitState(eventFactory.showProductSearch(query))
            delay(250)
            val session = interactor.fetchSessionInfo()
            interactor.addSearchTerm(session.userId, query)
            if (productId != null) {
                interactor.addItemToList(session.userId, productId)
            }
        }
    }

    override fun productSelected(productSummary: PreviewProduct) {
        viewScope.launch {
            emitState(eventFactory.showProductDetails(productSummary))
        }
    }
}
