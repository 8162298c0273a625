/*
 * Registers two root-scope factories: a ProductsListView under the tsmc_sponsored_landing
 * qualifier, built by PelbeVexRepositoryFactory, and PelbeVexViewModel, whose factory resolves
 * that view by the same qualifier, so each new view model receives a newly built view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.listproducts.ProductListStateUpdates.ProductsListView
import org.koin.core.definition.Kind
import pelbevex.PelbeVexViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry

object PelbeVexModule : Function1<Module, Unit> {
   override fun invoke(module: Module) {
      // ProductsListView<DefaultProductListEvent>
      val qualifier: StringQualifier = named("tsmc_sponsored_landing")
      val scopeRegistry = ScopeRegistry
      val factoryKind: Kind = Kind.Factory
      // The key stores the erased ProductsListView class, so the qualifier is what keeps this view
      // apart from other ProductsListView bindings.
      val viewDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier,
         ProductsListView::class,
         qualifier,
         PelbeVexRepositoryFactory,
         factoryKind,
         emptyList()
      )
      val viewInstance = FactoryInstanceFactory(viewDefinition)
      module.indexPrimaryType(viewInstance)
      KoinDefinition(module, viewInstance)

      // PelbeVexViewModel
      val viewModelDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, PelbeVexViewModel::class, null, PelbeVexViewModelFactory, factoryKind, emptyList()
      )
      // This entry has no qualifier, so a plain get of PelbeVexViewModel resolves here.
      val viewModelInstance = FactoryInstanceFactory(viewModelDefinition)
      module.indexPrimaryType(viewModelInstance)
      KoinDefinition(module, viewModelInstance)
   }
}
