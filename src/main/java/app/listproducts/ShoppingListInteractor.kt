/*
 * Combines session access, product-list updates and product-search operations into one interactor
 * type. Its companion factory passes its five dependencies to ShoppingListInteractorImpl in the
 * same order and returns the result typed as this interface.
 */
package app.listproducts

import analytics.SearchHistoryInteractor
import app.core2.SessionRepository
import app.data.UserSessionContextDataSource
import app.listproducts.ProductListStateUpdates.ProductsListInteractor
import app.db.ListItemRepository

interface ShoppingListInteractor : SessionRepository, ProductsListInteractor,
    ShoppingListContract.ProductSearchInteractor {

    /**
     * A named companion, so callers can write ShoppingListInteractor.create(...) directly.
     */
    companion object ShoppingListInteractorFactory {
        fun create(
            baseInteractor: SessionRepository,
            listInteractor: app.shoppinglist.ShoppingListInteractor,
            productsInteractor: SearchHistoryInteractor,
            shoppingListDataSource: ListItemRepository,
            userSessionContextDataSource: UserSessionContextDataSource
        ): ShoppingListInteractor {
            return ShoppingListInteractorImpl(
                baseInteractor, listInteractor, productsInteractor,
                shoppingListDataSource, userSessionContextDataSource)
        }
    }
}
