/*
 * Extends the base module list with Koin viewModel bindings for three cashback hosts, each getting
 * its inner view model from the container.
 */
package app.di.modules

import app.cashback.viewmodel.CashbackPreviewViewModelHost
import app.cashback.viewmodel.CashbackSettingsViewModelHost
import app.cashback.viewmodel.CashbackViewModelHost
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class ViewModelModuleProvider : ModuleProvider() {

    /**
     * super.modules is rebuilt on every access, so the result lists the base module first and then
     * this one.
     */
    override val modules: List<Module>
        get() = super.modules +
            module {
                viewModel {
                    CashbackSettingsViewModelHost(
                        viewModel = get()
                    )
                }
                viewModel {
                    CashbackViewModelHost(viewModel = get())
                }
                viewModel {
                    CashbackPreviewViewModelHost(viewModel = get())
                }
            }
}
