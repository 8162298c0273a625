/*
 * Koin factory definition that builds an Airship event collector from
 * AirshipContract.createCollector and takes nothing from the scope.
 */
package app.di5

import com.caltano.tsmc.airship.AirshipContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AirshipConfigFactory {
    fun create(scope: Scope, parameters: ParametersHolder): AirshipContract.EventCollector {
        return AirshipContract.createCollector()
    }
}
