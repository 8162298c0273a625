package app.di5

import app.data.Base64Encoder
import app.listproducts.ProductListStateUpdates
import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListInteractor
import app.listproducts.ProductListStateUpdates.ProductsListView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the list view from the unqualified ProductsListInteractor and Base64Encoder bindings.
 * PelbeVexModule registers the result under the tsmc_sponsored_landing qualifier.
 */
object PelbeVexRepositoryFactory : Function2<Scope, ParametersHolder, ProductsListView<DefaultProductListEvent>> {
   override fun invoke(scope: Scope, parameters: ParametersHolder): ProductsListView<DefaultProductListEvent> {
      return ProductListStateUpdates.create(
         scope.get(ProductsListInteractor::class, null, null),
         scope.get(Base64Encoder::class, null, null)
      )
   }
}
