package app.cashback.di

import app.clientactions.ClientActionsRepository
import app.clientactions.ClientActionsStore
import app.clientactions.PromptTimeStorage
import app.prompt.model.ActionsRepository
import app.prompt.model.ActionsStore
import app.prompt.model.PromptActionHandler
import app.settings.Settings
import app.settings.SettingsFactory
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each binding is cast to its interface, so Koin registers it under that type, and get() must ask
 * for the interface, not the concrete class.
 */
class CashbackModuleProvider {
    fun provideModules(): List<Module> = listOf(
        module {
            single {
                ClientActionsRepository(
                    httpClient = get(),
                    authWrapper = get(),
                ) as ActionsRepository
            }
            single {
                ClientActionsStore() as ActionsStore
            }
            single {
                PromptTimeStorage(settings = get()) as PromptActionHandler
            }
            // Settings can be declared after PromptTimeStorage because a single is only built on
            // its first get(), once the whole module is loaded.
            single {
                SettingsFactory.create() as Settings
            }
        }
    )
}
