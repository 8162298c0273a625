/*
 * Koin factory for the Airship screen presenter, which passes createPresenter one dependency
 * looked up in the scope by that parameter's type.
 */
package app.di5

import com.caltano.tsmc.airship.AirshipContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AirshipHandlerFactory {
    fun create(scope: Scope, parameters: ParametersHolder): AirshipContract.ScreenPresenter {
        return AirshipContract.createPresenter(scope.get())
    }
}
