package deal.di

import cashback.CashbackDataSource
import cashback.CashbackRepository
import cashback.CashbackRepositoryImpl
import cashback.CashbackService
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
