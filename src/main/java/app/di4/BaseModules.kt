/*
 * Declares the shared Koin definitions: qualified dispatchers, a time formatter, a string filter
 * and the clock, all as singletons.
 */
package app.di4

import app.filter.DefaultStringFilter
import app.filter.StringFilter
import app.qualifiers.backgroundDispatcherQualifier
import app.qualifiers.uiDispatcher
import app.time.format.PatternTimeFormatter
import app.time.format.TimeFormatter
import app.util.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.dsl.module

open class BaseModules {


    /**
     * The getter builds a new module on every read; subclasses override it and append to the
     * result of super.modules.
     */
    open val modules: List<Module>
        get() = listOf(module {
            single(backgroundDispatcherQualifier) { Dispatchers.Default }
            single<CoroutineDispatcher>(uiDispatcher) { Dispatchers.Main }

            single<TimeFormatter> { PatternTimeFormatter() }
            single<StringFilter> { DefaultStringFilter() }
            // Registers the Clock object itself, so every lookup returns that same instance.
            single { Clock }
        })

}
