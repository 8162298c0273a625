/*
 * Answers OfferCountProvider with a new DefaultRewardCounter; unlike most definitions here, this
 * one is public.
 */
package app.di5

import app.account3.DefaultRewardCounter
import offers3.OfferCountProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SimpleServiceDefinition: Scope.(ParametersHolder) -> OfferCountProvider = {
    DefaultRewardCounter()
}
