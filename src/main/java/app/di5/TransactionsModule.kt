/*
 * Registers two Koin factories for the app settings screen: AppSettingsViewModel and the
 * AppSettings.AppSettingsView presenter it depends on. When the view model is requested, its
 * definition asks the same scope for the view. The view's definition in turn needs an
 * AppSettings.AppSettingsInteractor registered elsewhere. Each request builds a new view model and
 * a new view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.settings.AppSettings
import app.settings.AppSettingsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object TransactionsModule : (Module) -> Unit {

    override fun invoke(`$this$module`: Module) {
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        val viewModelFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, AppSettingsViewModel::class, null, TransactionsViewModelDefinition, kind, emptyList())
        )
        // This is indexed with no qualifier in the root scope, so a plain get of
        // AppSettingsViewModel finds it.
        `$this$module`.indexPrimaryType(viewModelFactory)
        KoinDefinition(`$this$module`, viewModelFactory)
        val viewFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, AppSettings.AppSettingsView::class, null, TransactionsServiceDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(viewFactory)
        KoinDefinition(`$this$module`, viewFactory)
    }

    object TransactionsViewModelDefinition : (Scope, ParametersHolder) -> AppSettingsViewModel {

        override fun invoke(`$this$viewModel`: Scope, it: ParametersHolder): AppSettingsViewModel {
            // Parameters passed to get are ignored; the only input is the view resolved from the
            // same scope.
            return AppSettingsViewModel(`$this$viewModel`.get(AppSettings.AppSettingsView::class, null, null))
        }
    }

    object TransactionsServiceDefinition : (Scope, ParametersHolder) -> AppSettings.AppSettingsView {

        override fun invoke(`$this$factory`: Scope, it: ParametersHolder): AppSettings.AppSettingsView {
            // If no interactor is registered, this nested get throws, and so does the view model
            // request that triggered it.
            return AppSettings.createPresenter(`$this$factory`.get(AppSettings.AppSettingsInteractor::class, null, null))
        }
    }
}
