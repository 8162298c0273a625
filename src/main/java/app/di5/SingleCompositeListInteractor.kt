/*
 * Builds a CompositeListInteractor from the session repository, the list-products
 * ShoppingListInteractor and CalraRia, all resolved unqualified from one scope. The three
 * dependencies are fetched into locals first and then passed to the constructor in its own order.
 */
package app.di5

import app.account3.CompositeListInteractor
import app.core2.SessionRepository
import app.listproducts.ShoppingListInteractor
import calraria.CalraRia
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleCompositeListInteractor : Lambda<CompositeListInteractor>(2), Function2<Scope, ParametersHolder, CompositeListInteractor> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): CompositeListInteractor {
        // Lookups run in the written order, so a failure to resolve SessionRepository stops the
        // call before the other two are requested.
        val sessionRepository = scope.get<SessionRepository>(SessionRepository::class, null, null)
        val shoppingListInteractor = scope.get<ShoppingListInteractor>(ShoppingListInteractor::class, null, null)
        val calraRia = scope.get<CalraRia>(CalraRia::class, null, null)
        // The constructor takes calraRia before shoppingListInteractor, the reverse of the
        // lookup order above; keep arguments in constructor order.
        return CompositeListInteractor(sessionRepository, calraRia, shoppingListInteractor)
    }
}
