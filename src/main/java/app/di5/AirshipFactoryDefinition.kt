/*
 * Supplies AdInteractor as the same UserSessionRepository instance Koin resolves, cast at runtime
 * and throwing ClassCastException otherwise.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.airship.AirshipContract
import org.koin.core.definition.Definition

val AirshipFactoryDefinition: Definition<AirshipContract.AdInteractor> = {
    get<UserSessionRepository>() as com.caltano.tsmc.airship.AirshipContract.AdInteractor
}
