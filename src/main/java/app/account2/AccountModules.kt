package app.account2

import app.account.repository.AccountContract
import app.account.repository.AccountRepositoryImplementation
import config2.AppConfiguration
import app.qualifiers.coroutinesQualifier
import mvi.AnalyticsConfig as TimeProvider
import app.time.format.TimeFormatter
import kotlinx.coroutines.CoroutineDispatcher as l0_2
import org.koin.core.module.Module
import org.koin.dsl.module
import tracking.TrackingEventListener

class AccountModules {

    fun loadModules(): List<Module> = listOf(module {
        // Factory: each lookup builds a new TimeProvider, reading deeplinkConfiguration.logDeeplinkEvents at
        // that moment.
        factory<TimeProvider> {
            TimeProvider(
                get<TrackingEventListener>(),
                get<TimeFormatter>(),
                get<AppConfiguration>().deeplinkConfiguration.logDeeplinkEvents
            )
        }
        // Also a factory, so every AccountContract gets its own TimeProvider.
        factory<AccountContract> {
            AccountRepositoryImplementation(
                get<l0_2>(coroutinesQualifier()),
                get<TimeProvider>()
            )
        }
    })
}
