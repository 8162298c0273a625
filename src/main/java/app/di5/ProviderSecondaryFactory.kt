/*
 * Supplies DetailFlyerPresenter by passing the unqualified DetailFlyerInteractor binding to
 * StoreDetailFlyer.createPresenter; if no such binding is loaded, Koin's get throws instead of
 * returning null.
 */
package app.di5

import store.flyer.StoreDetailFlyer
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderSecondaryFactory : Function2<Scope, ParametersHolder, DetailFlyerPresenter> {
   override fun invoke(scope: Scope, parameters: ParametersHolder): DetailFlyerPresenter {
      return StoreDetailFlyer.createPresenter(
         scope.get(DetailFlyerInteractor::class, null, null)
      )
   }
}
