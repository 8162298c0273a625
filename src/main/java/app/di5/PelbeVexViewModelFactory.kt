package app.di5

import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListView
import pelbevex.PelbeVexViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PelbeVexViewModelFactory : Function2<Scope, ParametersHolder, PelbeVexViewModel> {
   override fun invoke(scope: Scope, parameters: ParametersHolder): PelbeVexViewModel {
      // This qualifier text must match the one PelbeVexModule uses when registering the
      // view. Change both together.
      val wrapper: ProductsListView<DefaultProductListEvent> = scope.get(
         ProductsListView::class, named("tsmc_sponsored_landing"), null
      )
      return PelbeVexViewModel(wrapper)
   }
}
