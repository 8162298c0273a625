package app.di5

import app.listproducts.ProductListStateUpdates.ProductsListView
import l40.d_2
import pelbevex.PelbeVexViewModel

object PelbeVexModule : Function1<q40.a_2, Unit> {
   override fun invoke(module: q40.a_2) {
      // ProductsListView<DefaultProductListEvent>
      val qualifier: s40.c_2 = s40.b_2.b("tsmc_sponsored_landing")
      val scopeRegistry = t40.c_2.e
      val factoryKind: d_2 = d_2.Factory
      val viewDefinition = l40.a_2(
         scopeRegistry.a(),
         ProductsListView::class,
         qualifier,
         PelbeVexRepositoryFactory,
         factoryKind,
         emptyList()
      )
      // Both entries here are Factory kind, so they use o40.a_2 and have no module.h step.
      val viewInstance = o40.a_2(viewDefinition)
      module.f(viewInstance)
      l40.e_2(module, viewInstance)

      // PelbeVexViewModel
      val viewModelDefinition = l40.a_2(
         scopeRegistry.a(), PelbeVexViewModel::class, null, PelbeVexViewModelFactory, factoryKind, emptyList()
      )
      val viewModelInstance = o40.a_2(viewModelDefinition)
      module.f(viewModelInstance)
      l40.e_2(module, viewModelInstance)
   }
}
