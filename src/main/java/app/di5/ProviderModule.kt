/*
 * Wires the flyer view model as three root-scope factories. ProviderFactory builds
 * SdFlyerViewModel from the reducer and presenter, which ProviderDefaultFactory and
 * ProviderSecondaryFactory build. The presenter also needs a DetailFlyerInteractor bound in some
 * loaded module. Every entry is Kind.Factory, so each lookup runs its builder again, nothing is
 * cached and nothing is built at start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import flyer.SdFlyerViewModel
import org.koin.core.definition.Kind
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter
import store.flyer.StoreDetailFlyer.DetailFlyerReducer
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

public object ProviderModule : Function1<Module, Unit> {
   public override operator fun invoke(module: Module) {
      // SdFlyerViewModel
      val scopeRegistry = ScopeRegistry
      val factoryKind: Kind = Kind.Factory
      val viewModelDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, SdFlyerViewModel::class, null, ProviderFactory, factoryKind, emptyList()
      )
      val viewModelInstance = FactoryInstanceFactory(viewModelDefinition)
      module.indexPrimaryType(viewModelInstance)
      KoinDefinition(module, viewModelInstance)

      // DetailFlyerPresenter
      val presenterDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, DetailFlyerPresenter::class, null, ProviderSecondaryFactory, factoryKind, emptyList()
      )
      // Because the presenter is a factory, each SdFlyerViewModel gets its own presenter rather
      // than sharing one with other view models.
      val presenterInstance = FactoryInstanceFactory(presenterDefinition)
      module.indexPrimaryType(presenterInstance)
      KoinDefinition(module, presenterInstance)

      // DetailFlyerReducer
      val reducerDefinition = BeanDefinition(
         scopeRegistry.rootScopeQualifier, DetailFlyerReducer::class, null, ProviderDefaultFactory, factoryKind, emptyList()
      )
      val reducerInstance = FactoryInstanceFactory(reducerDefinition)
      module.indexPrimaryType(reducerInstance)
      KoinDefinition(module, reducerInstance)
   }
}
