/*
 * Extends the core definitions with four age verification delegates, each created fresh on every
 * request with a view model taken from the container.
 */
package app.modules2

import ageverification.AgeVerificationDetailsDelegate
import ageverification.AgeVerificationEffectDelegate
import ageverification.AgeVerificationFieldDelegate
import ageverification.AgeVerificationFlowDelegate
import org.koin.core.module.Module
import org.koin.dsl.module

@Suppress("LongMethod")
internal class ViewModelModules : CoreModules() {
    override val modules: List<Module> get() = super.modules +
        module {
            // viewModel = get() resolves by the parameter's declared type, which must be
            // registered in a loaded module, or Koin throws when the delegate is requested.
            factory {
                AgeVerificationEffectDelegate(
                    viewModel = get()
                )
            }
            factory {
                AgeVerificationDetailsDelegate(
                    viewModel = get()
                )
            }
            factory {
                AgeVerificationFieldDelegate(
                    viewModel = get()
                )
            }
            factory {
                AgeVerificationFlowDelegate(
                    viewModel = get()
                )
            }
        }
}
