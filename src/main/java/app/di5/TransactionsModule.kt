package app.di5

import app.settings.AppSettings
import app.settings.AppSettingsViewModel

/**
 * Adds two factory definitions under the root qualifier: AppSettingsViewModel and the
 * AppSettingsView it depends on.
 */
object TransactionsModule : (q40.a_2) -> Unit {

    override fun invoke(`$this$module`: q40.a_2) {
        val rootQualifier = t40.c_2.e.a()
        val kind = com.caltano.tsmc.offers.Factory
        val viewModelFactory = o40.a_2(
            l40.a_2(rootQualifier, AppSettingsViewModel::class, null, TransactionsViewModelDefinition, kind, emptyList())
        )
        `$this$module`.f(viewModelFactory)
        l40.e_2(`$this$module`, viewModelFactory)
        val viewFactory = o40.a_2(
            l40.a_2(rootQualifier, AppSettings.AppSettingsView::class, null, TransactionsServiceDefinition, kind, emptyList())
        )
        `$this$module`.f(viewFactory)
        l40.e_2(`$this$module`, viewFactory)
    }

    object TransactionsViewModelDefinition : (u40.a_2, r40.a_2) -> AppSettingsViewModel {

        override fun invoke(`$this$viewModel`: u40.a_2, it: r40.a_2): AppSettingsViewModel {
            // Resolves AppSettingsView from the scope, which this module itself defines below.
            return AppSettingsViewModel(`$this$viewModel`.e(AppSettings.AppSettingsView::class, null, null))
        }
    }

    object TransactionsServiceDefinition : (u40.a_2, r40.a_2) -> AppSettings.AppSettingsView {

        override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): AppSettings.AppSettingsView {
            // The only dependency, AppSettingsInteractor, is not defined here and has to come from
            // another loaded module.
            return AppSettings.Factory.view(`$this$factory`.e(AppSettings.AppSettingsInteractor::class, null, null))
        }
    }
}
