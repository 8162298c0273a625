/*
 * Builds the deal details Koin module, binding two cashback types as singletons.
 */
package deal.di

import cashback.DefaultCashbackInteractor
import cashback.DefaultCashbackRepository
import cashback.IdentityAccountSource
import cashback.IdentityRepository
import org.koin.core.module.Module
import org.koin.dsl.module

class DealDetailsModules {
    fun createModules(): List<Module> {
        return listOf(
            module {
                // Koin resolves each get() by parameter type from loaded definitions, and single
                // builds one shared instance on first request.
                single<IdentityRepository> { DefaultCashbackInteractor(get(), get(), get(), get(), get()) }
                single<IdentityAccountSource> { DefaultCashbackRepository(get(), get()) }
            }
        )
    }
}
