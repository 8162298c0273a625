/*
 * Supplies ShoppingListDataSource by resolving ListItemRepository from the Koin scope and wrapping
 * it with asShoppingListDataSource; the injection parameters are ignored.
 */
package app.di5

import app.db.ListItemRepository
import data.ShoppingListDataSource
import data.asShoppingListDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsTrackerFactory : (Scope, ParametersHolder) -> ShoppingListDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingListDataSource {
        return scope.get<ListItemRepository>().asShoppingListDataSource()
    }
}
