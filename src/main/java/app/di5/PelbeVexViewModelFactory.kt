package app.di5

import app.listproducts.ProductListStateUpdates.DefaultProductListEvent
import app.listproducts.ProductListStateUpdates.ProductsListView
import pelbevex.PelbeVexViewModel

object PelbeVexViewModelFactory : Function2<u40.a_2, r40.a_2, PelbeVexViewModel> {
   override fun invoke(scope: u40.a_2, parameters: r40.a_2): PelbeVexViewModel {
      // This qualifier text must match the one PelbeVexModule uses when registering the
      // view. Change both together.
      val wrapper: ProductsListView<DefaultProductListEvent> = scope.e(
         ProductsListView::class, s40.b_2.b("tsmc_sponsored_landing"), null
      )
      return PelbeVexViewModel(wrapper)
   }
}
