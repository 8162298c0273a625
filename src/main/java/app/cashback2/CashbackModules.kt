package app.cashback2

import cashback.DefaultCashbackInteractor
import cashback.DefaultCashbackRepository
import cashback.IdentityAccountSource
import cashback.IdentityRepository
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
 * The cashback interactor and repository that the cashback view models of app.di.modules take, and
 * the remote and local sources they read: the sources are ads.di.AdsDependencyModules' definitions,
 * repeated here until that module (ads part) is loaded.
 */
class CashbackModules {
    fun modules(): List<Module> = listOf(
        module {
            factory<IdentityRepository> {
                DefaultCashbackInteractor(
                    cashbackRepository = get(),
                    emailValidator = get(),
                    sessionEnvDataSource = get(),
                    swiftlyIdentityDataSource = get(),
                    decoder = get()
                )
            }
            single<IdentityAccountSource> {
                DefaultCashbackRepository(
                    remoteDataSource = get(),
                    localDataSource = get()
                )
            }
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
