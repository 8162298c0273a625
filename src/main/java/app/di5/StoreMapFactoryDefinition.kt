/*
 * Exposes StoreMapContract.StoreMapInteractor by casting the resolved UserSessionRepository,
 * throwing ClassCastException on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import org.koin.core.definition.Definition
import app.store3.StoreMapContract

val StoreMapFactoryDefinition: Definition<StoreMapContract.StoreMapInteractor> = {
    get<UserSessionRepository>() as StoreMapContract.StoreMapInteractor
}
