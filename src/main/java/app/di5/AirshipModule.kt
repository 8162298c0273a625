/*
 * Registers three Airship bindings as Koin factories, so every lookup builds a fresh instance and
 * none is shared. Each definition is a create method reference whose (Scope, ParametersHolder)
 * signature matches what factory expects. Dependencies are looked up only when an instance is
 * requested, so the order of these lines does not matter.
 */
package app.di5

import com.caltano.tsmc.airship.AirshipContract
import com.caltano.tsmc.airship.ScreenTrackingPresenter
import org.koin.core.module.Module

object AirshipModule : (Module) -> Unit {
    // AppModulesKt hands this object to Koin's module(createdAtStart, moduleDeclaration).
    override fun invoke(module: Module) = defineModule(module)

    fun defineModule(module: Module): Unit {
        module.factory<ScreenTrackingPresenter>(definition = AirshipViewModelFactory::create)
        module.factory<AirshipContract.ScreenPresenter>(definition = AirshipHandlerFactory::create)
        module.factory<AirshipContract.EventCollector>(definition = AirshipConfigFactory::create)
    }
}
