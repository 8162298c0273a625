/*
 * Provides ShoppingListContract.ProductSearchInteractor by casting the Koin-resolved
 * CompositeListInteractor; a mismatch throws ClassCastException at resolution time.
 */
package app.di5

import app.account3.CompositeListInteractor
import app.listproducts.ShoppingListContract
import org.koin.core.definition.Definition

val ShoppingListFactoryDefinition: Definition<ShoppingListContract.ProductSearchInteractor> = {
    get<CompositeListInteractor>() as ShoppingListContract.ProductSearchInteractor
}
