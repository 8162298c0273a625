/*
 * Builds one Koin module of four lazily created singletons. Each is registered under the type it
 * is cast to, so callers must ask for Amenity, ClaimedOffersContract, PromptActionHandler or
 * Settings rather than the concrete classes. The repository's dependencies come from other
 * modules.
 */
package app.cashback.di

import app.clientactions.ClientActionsRepository
import app.clientactions.ClientActionsStore
import app.clientactions.PromptTimeStorage
import app.prompt.model.Amenity
import app.prompt.model.ClaimedOffersContract
import app.prompt.model.PromptActionHandler
import com.russhwolf.settings.Settings
import com.caltano.framework.data.cache.AndroidSettingsFactory
import org.koin.core.module.Module
import org.koin.dsl.module

class CashbackModuleProvider {
    fun provideModules(): List<Module> = listOf(
        module {
            single {
                ClientActionsRepository(
                    httpClient = get(),
                    authorizedRequester = get(),
                ) as Amenity
            }
            single {
                ClientActionsStore() as ClaimedOffersContract
            }
            single {
                // The Settings passed here comes from the single declared below in this same
                // module; Koin resolves it when this storage is first requested, so declaration
                // order does not matter.
                PromptTimeStorage(settings = get()) as PromptActionHandler
            }
            single {
                AndroidSettingsFactory.create() as Settings
            }
        }
    )
}
