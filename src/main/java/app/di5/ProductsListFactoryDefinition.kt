/*
 * Provides ProductListStateUpdates.ProductsListInteractor by casting the Koin-resolved
 * CompositeListInteractor; a mismatch throws ClassCastException when resolved.
 */
package app.di5

import app.account3.CompositeListInteractor
import app.listproducts.ProductListStateUpdates
import org.koin.core.definition.Definition

val ProductsListFactoryDefinition: Definition<ProductListStateUpdates.ProductsListInteractor> = {
    get<CompositeListInteractor>() as ProductListStateUpdates.ProductsListInteractor
}
