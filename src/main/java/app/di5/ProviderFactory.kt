/*
 * Builds SdFlyerViewModel from the unqualified DetailFlyerReducer and DetailFlyerPresenter
 * bindings; because ProviderModule registers all three as factories, each view model gets its own
 * reducer and presenter.
 */
package app.di5

import flyer.SdFlyerViewModel
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter
import store.flyer.StoreDetailFlyer.DetailFlyerReducer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object ProviderFactory : Function2<Scope, ParametersHolder, SdFlyerViewModel> {
   public override operator fun invoke(scope: Scope, parameters: ParametersHolder): SdFlyerViewModel {
      return SdFlyerViewModel(
         scope.get(DetailFlyerReducer::class, null, null),
         scope.get(DetailFlyerPresenter::class, null, null)
      )
   }
}
