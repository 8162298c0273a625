package deal.di

import cashback.DefaultCashbackInteractor as CashbackRepositoryImpl
import cashback.DefaultCashbackRepository as CashbackService
import cashback.IdentityAccountSource as CashbackDataSource
import cashback.IdentityRepository as CashbackRepository
import org.koin.core.module.Module
import org.koin.dsl.module

class DealDetailsModules {
    fun createModules(): List<Module> {
        return listOf(
            module {
                // Each get() resolves one constructor argument by type, so all five must be
                // declared in a loaded module.
                single<CashbackRepository> { CashbackRepositoryImpl(get(), get(), get(), get(), get()) }
                single<CashbackDataSource> { CashbackService(get(), get()) }
            }
        )
    }
}
