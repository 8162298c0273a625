package app.di5

import app.data.Base64Encoder
import app.listproducts.ProductListStateUpdates
import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListInteractor
import app.listproducts.ProductListStateUpdates.ProductsListView

/**
 * Builds the list view from the unqualified ProductsListInteractor and Base64Encoder bindings.
 * PelbeVexModule registers the result under the tsmc_sponsored_landing qualifier.
 */
object PelbeVexRepositoryFactory : Function2<u40.a_2, r40.a_2, ProductsListView<DefaultProductListEvent>> {
   override fun invoke(scope: u40.a_2, parameters: r40.a_2): ProductsListView<DefaultProductListEvent> {
      return ProductListStateUpdates.createView(
         scope.e(ProductsListInteractor::class, null, null),
         scope.e(Base64Encoder::class, null, null)
      )
   }
}
