/*
 * Declares the app's data-layer dependency graph as one Koin module, returned in a list ready for
 * Koin startup. Every entry is a single, so each binding yields one shared instance created on
 * first request, and each get() argument is resolved by type from the same container.
 */
package app.di9

import app.data.AmenitiesRepository
import app.data.AmenitiesRepositoryImpl
import app.data.CashbackSource
import app.data.CashbackSourceImpl
import app.data.ConfigRepository
import app.data.ConfigRepositoryImpl
import app.data.DealsRepository
import app.data.DealsRepositoryImpl
import app.data.LocalCache
import app.data.LocalCacheImpl
import app.data.OffersRepository
import app.data.OffersRepositoryImpl
import app.data.PaymentMethodsSource
import org.koin.core.module.Module
import org.koin.dsl.module

class AppModules {

    fun getModules(): List<Module> {
        return listOf(module {
            single<OffersRepository> { OffersRepositoryImpl(get()) }
            single<AmenitiesRepository> { AmenitiesRepositoryImpl(get()) }
            single<CashbackSource> { CashbackSourceImpl(get()) }
            single<DealsRepository> { DealsRepositoryImpl(get(), get()) }
            // Registered under its concrete class rather than an interface, so dependents must ask
            // for PaymentMethodsSource itself.
            single { PaymentMethodsSource(get(), get()) }
            single<LocalCache> { LocalCacheImpl() }
            single<ConfigRepository> { ConfigRepositoryImpl(get()) }
        })
    }

}
