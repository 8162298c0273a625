/*
 * Extends the base Koin module list with two more dispatcher definitions, added after the
 * inherited modules.
 */
package app.di4

import app.qualifiers.secondaryBackgroundDispatcherQualifier
import app.qualifiers.viewModelDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.concurrent.Executors

class AppModules :BaseModules(){

    override val modules: List<Module>
        get() = super.modules + module {
            // Because this is a factory, each lookup builds a new single-thread executor, so
            // separate lookups never share a thread.
            factory<CoroutineDispatcher>(viewModelDispatcher) {
                Executors.newSingleThreadExecutor().asCoroutineDispatcher()
            }
            single(
                qualifier = secondaryBackgroundDispatcherQualifier
            ) {
                Dispatchers.IO
            }
        }

}
