package app.di5

import app.db.ListItemRepository
import data.ShoppingListDataSource
import data.asShoppingListDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsTrackerFactory : (Scope, DefinitionParameters) -> ShoppingListDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShoppingListDataSource {
        // Exposes the registered ListItemRepository as a ShoppingListDataSource through the
        // asShoppingListDataSource extension.
        return scope.get<ListItemRepository>().asShoppingListDataSource()
    }
}
