/*
 * Supplies the DetailFlyerReducer binding by calling StoreDetailFlyer.createReducer on every
 * lookup; it uses neither the scope nor the parameters.
 */
package app.di5

import store.flyer.StoreDetailFlyer
import store.flyer.StoreDetailFlyer.DetailFlyerReducer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderDefaultFactory : Function2<Scope, ParametersHolder, DetailFlyerReducer> {
   override fun invoke(scope: Scope, parameters: ParametersHolder): DetailFlyerReducer {
      return StoreDetailFlyer.createReducer()
   }
}
