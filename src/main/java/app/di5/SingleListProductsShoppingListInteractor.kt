/*
 * Builds the list-products ShoppingListInteractor through its create function. It combines the
 * session repository, the shopping-list interactor from app.shoppinglist, search history, list
 * items and the user session context.
 */
package app.di5

import analytics.SearchHistoryInteractor
import app.core2.SessionRepository
import app.data.UserSessionContextDataSource
import app.db.ListItemRepository
import app.listproducts.ShoppingListInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleListProductsShoppingListInteractor : Lambda<ShoppingListInteractor>(2), Function2<Scope, ParametersHolder, ShoppingListInteractor> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ShoppingListInteractor {
        // Two types share the name ShoppingListInteractor; the dependency is written fully
        // qualified, so the app.shoppinglist one is injected while the listproducts one is
        // returned.
        return ShoppingListInteractor.create(scope.get<SessionRepository>(SessionRepository::class, null, null), scope.get<app.shoppinglist.ShoppingListInteractor>(app.shoppinglist.ShoppingListInteractor::class, null, null), scope.get<SearchHistoryInteractor>(SearchHistoryInteractor::class, null, null), scope.get<ListItemRepository>(ListItemRepository::class, null, null), scope.get<UserSessionContextDataSource>(UserSessionContextDataSource::class, null, null))
    }
}
