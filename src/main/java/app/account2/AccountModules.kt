package app.account2

import app.account.repository.AccountContract
import app.account.repository.AccountRepositoryImplementation
import config2.AppConfiguration
import app.qualifiers.coroutinesQualifier
import mvi.AnalyticsConfig
import app.time.format.TimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import tracking.TrackingEventListener

class AccountModules {

    fun loadModules(): List<Module> = listOf(module {
        // Factory: each lookup builds a new AnalyticsConfig, reading deeplinkConfiguration.logDeeplinkEvents at
        // that moment.
        factory<AnalyticsConfig> {
            AnalyticsConfig(
                get<TrackingEventListener>(),
                get<TimeFormatter>(),
                get<AppConfiguration>().deeplinkConfiguration.logDeeplinkEvents
            )
        }
        // Also a factory, so every AccountContract gets its own AnalyticsConfig.
        factory<AccountContract> {
            AccountRepositoryImplementation(
                get<CoroutineDispatcher>(coroutinesQualifier()),
                get<AnalyticsConfig>()
            )
        }
    })
}
