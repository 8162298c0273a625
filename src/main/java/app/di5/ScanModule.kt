/*
 * Registers the Koin definitions for the store directory screen: one view model and two
 * factory-built collaborators. The view model's two constructor arguments are resolved by type
 * when it is created. The store view's network-error dependency is resolved under the qualifier
 * "networkErrorDetector". No definition reads its ParametersHolder, so any parameters passed at
 * injection are ignored.
 */
package app.di5

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.store3.StoreContract
import storedirectory.StoreDirectoryViewModel

object ScanModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.define()
    }

    private fun Module.define() {
        // Store directory view model
        viewModel(definition = ScanDefinition)

        // Event merger
        factory(definition = ScanBaseDefinition)

        // Store view, reporting through the network error detector
        factory(definition = ScanDetectorDefinition)
    }

    /**
     * Both arguments are resolved by declared type. Creation fails if either type has no
     * unqualified definition in the loaded modules.
     */
    private object ScanDefinition : Function2<Scope, ParametersHolder, StoreDirectoryViewModel> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreDirectoryViewModel(
                collector = scope.get(),
                presenter = scope.get())
    }

    /**
     * Built with no dependencies. Because it is a factory, each request returns a new merger.
     */
    private object ScanBaseDefinition : Function2<Scope, ParametersHolder, StoreContract.EventMerger> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreContract.StoreFactory.createMerger()
    }

    /**
     * Two lookups happen here: the interactor by type, and the detector by the exact name
     * "networkErrorDetector".
     */
    private object ScanDetectorDefinition : Function2<Scope, ParametersHolder, StoreContract.StoreView> {
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            StoreContract.StoreFactory.createPresenter(
                interactor = scope.get(),
                isNetworkError = scope.get(named("networkErrorDetector")))

    }
}
