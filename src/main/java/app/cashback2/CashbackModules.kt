package app.cashback2

import cashback.IdentitySessionSource
import cashback.IdentityUserSource
import cashback.remote.CashbackEmailStore
import cashback.remote.DefaultCashbackRemoteDataSource
import app.common.SuspendAction
import app.di4.getSet
import app.qualifiers.clearables
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The remote and local sources that the cashback repository of deal.di.DealDetailsModules reads:
 * ads.di.AdsDependencyModules' definitions, repeated here until that module (ads part) is loaded.
 */
class CashbackModules {
    fun modules(): List<Module> = listOf(
        module {
            single<IdentitySessionSource> {
                DefaultCashbackRemoteDataSource(
                    httpClient = get(),
                    appConfiguration = get(),
                    authorizedRequester = get()
                )
            }
            // Registered with the clearables, so signing out empties the stored cashback email.
            single<IdentityUserSource>(createdAtStart = true) {
                CashbackEmailStore().also { getSet<SuspendAction>(clearables).add(it) }
            }
        }
    )
}
