package app.di5

import store.flyer.StoreDetailFlyer
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter

/**
 * Builds the flyer presenter through StoreDetailFlyer.createPresenter from an unqualified
 * DetailFlyerInteractor binding.
 */
object ProviderSecondaryFactory : Function2<u40.a_2, r40.a_2, DetailFlyerPresenter> {
   override fun invoke(scope: u40.a_2, parameters: r40.a_2): DetailFlyerPresenter {
      return StoreDetailFlyer.createPresenter(
         scope.e(DetailFlyerInteractor::class, null, null)
      )
   }
}
