package app.di5

import store.flyer.StoreDetailFlyer
import store.flyer.StoreDetailFlyer.DetailFlyerReducer

/**
 * Takes nothing from scope. The reducer comes directly from StoreDetailFlyer.createReducer.
 */
object ProviderDefaultFactory : Function2<u40.a_2, r40.a_2, DetailFlyerReducer> {
   override fun invoke(scope: u40.a_2, parameters: r40.a_2): DetailFlyerReducer {
      return StoreDetailFlyer.createReducer()
   }
}
