package app.cashback.di

import app.clientactions.ClientActionsRepository
import app.clientactions.ClientActionsStore
import app.clientactions.PromptTimeStorage
import app.prompt.model.Amenity as ActionsRepository
import app.prompt.model.ClaimedOffersContract as ActionsStore
import app.prompt.model.PromptActionHandler
import com.russhwolf.settings.Settings
import com.caltano.framework.data.cache.AndroidSettingsFactory as SettingsFactory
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
                    authorizedRequester = get(),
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
