/*
 * Builds the app.shoppinglist ShoppingListInteractor from the session repository, list item
 * repository and list settings repository. The list-products interactor resolves this type as one
 * of its own dependencies.
 */
package app.di5

import app.core2.SessionRepository
import app.db.ListItemRepository
import app.db.ListSettingsRepository
import app.shoppinglist.ShoppingListInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleShoppingListInteractor : Lambda<ShoppingListInteractor>(2), Function2<Scope, ParametersHolder, ShoppingListInteractor> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ShoppingListInteractor {
        // Dependencies are resolved left to right and passed in the order create declares.
        return ShoppingListInteractor.create(scope.get<SessionRepository>(SessionRepository::class, null, null), scope.get<ListItemRepository>(ListItemRepository::class, null, null), scope.get<ListSettingsRepository>(ListSettingsRepository::class, null, null))
    }
}
