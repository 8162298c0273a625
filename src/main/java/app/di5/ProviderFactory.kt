package app.di5

import flyer.SdFlyerViewModel
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter
import store.flyer.StoreDetailFlyer.DetailFlyerReducer

/**
 * Builds SdFlyerViewModel from the unqualified DetailFlyerReducer and DetailFlyerPresenter that
 * ProviderModule binds.
 */
public object ProviderFactory : Function2<u40.a_2, r40.a_2, SdFlyerViewModel> {
   public override operator fun invoke(scope: u40.a_2, parameters: r40.a_2): SdFlyerViewModel {
      return SdFlyerViewModel(
         scope.e(DetailFlyerReducer::class, null, null),
         scope.e(DetailFlyerPresenter::class, null, null)
      )
   }
}
