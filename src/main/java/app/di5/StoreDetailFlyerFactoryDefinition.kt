/*
 * Binds DetailFlyerInteractor to the Koin-resolved UserSessionRepository via a runtime cast that
 * throws on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import store.flyer.StoreDetailFlyer.DetailFlyerInteractor
import org.koin.core.definition.Definition

val StoreDetailFlyerFactoryDefinition: Definition<DetailFlyerInteractor> = {
    get<UserSessionRepository>() as DetailFlyerInteractor
}
