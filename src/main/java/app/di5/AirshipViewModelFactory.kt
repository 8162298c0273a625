/*
 * Koin factory that builds a ScreenTrackingPresenter from two scope lookups, each resolved by the
 * type of the matching constructor parameter.
 */
package app.di5

import com.caltano.tsmc.airship.ScreenTrackingPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AirshipViewModelFactory {
    fun create(scope: Scope, parameters: ParametersHolder): ScreenTrackingPresenter {
        return ScreenTrackingPresenter(scope.get(), scope.get())
    }
}
