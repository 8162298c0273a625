/*
 * Registers the Koin definitions for phone number updating. PhoneUpdateViewModel receives a
 * presenter resolved by type. PhoneUpdate.create builds a View2 from an interactor and a detector
 * registered under the name "networkErrorDetector".
 */
package app.di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import account.phoneupdate.PhoneUpdate
import account.phoneupdate.PhoneUpdateViewModel

object SettingsModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.define()
    }

    private fun Module.define() {
        // Phone update view model
        viewModel(definition = SettingsDefinition)

        // Contract instance injected into the view model
        factory(definition = SettingsDataSourceDefinition)
    }

    /**
     * Unlike the other definition objects, this one is public, so code outside the module can call
     * it directly with a scope.
     */
    object SettingsDefinition : Function2<Scope, ParametersHolder, PhoneUpdateViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            PhoneUpdateViewModel(
                presenter = scope.get())
    }

    /**
     * Registered as a factory, so every resolution builds a new View2 through PhoneUpdate.create.
     */
    private object SettingsDataSourceDefinition : Function2<Scope, ParametersHolder, PhoneUpdate.View2> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            PhoneUpdate.create(
                interactor = scope.get(),
                isNetworkError = scope.get(named("networkErrorDetector")))

    }
}
