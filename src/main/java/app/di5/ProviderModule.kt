package app.di5

import flyer.SdFlyerViewModel
import l40.d_2
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter
import store.flyer.StoreDetailFlyer.DetailFlyerReducer

public object ProviderModule : Function1<q40.a_2, Unit> {
   /**
    * Binds the flyer view model with the reducer and presenter its factory resolves. All three are
    * Factory kind and unqualified, so ProviderFactory's null-qualifier lookups match these
    * entries. Adding a qualifier here means changing those lookups too.
    */
   public override operator fun invoke(module: q40.a_2) {
      // SdFlyerViewModel
      val scopeRegistry = t40.c_2.e
      val factoryKind: d_2 = d_2.Factory
      val viewModelDefinition = l40.a_2(
         scopeRegistry.a(), SdFlyerViewModel::class, null, ProviderFactory, factoryKind, emptyList()
      )
      val viewModelInstance = o40.a_2(viewModelDefinition)
      module.f(viewModelInstance)
      l40.e_2(module, viewModelInstance)

      // DetailFlyerPresenter
      val presenterDefinition = l40.a_2(
         scopeRegistry.a(), DetailFlyerPresenter::class, null, ProviderSecondaryFactory, factoryKind, emptyList()
      )
      val presenterInstance = o40.a_2(presenterDefinition)
      module.f(presenterInstance)
      l40.e_2(module, presenterInstance)

      // DetailFlyerReducer
      val reducerDefinition = l40.a_2(
         scopeRegistry.a(), DetailFlyerReducer::class, null, ProviderDefaultFactory, factoryKind, emptyList()
      )
      val reducerInstance = o40.a_2(reducerDefinition)
      module.f(reducerInstance)
      l40.e_2(module, reducerInstance)
   }
}
