/*
 * Supplies one Koin module that wires identity sources for the ads feature. The session source is
 * a single remote data source built from three injected dependencies. The user source is a single
 * email store. Its factory also adds that same instance to the suspend-action set under the
 * store-set qualifier, so anything reading that set later receives the store. That set must be
 * resolvable when this factory runs.
 */
package ads.di

import app.common.SuspendAction
import app.di4.getSet
import app.qualifiers.Qualifiers
import cashback.IdentitySessionSource
import cashback.IdentityUserSource
import cashback.remote.CashbackEmailStore
import cashback.remote.DefaultCashbackRemoteDataSource
import org.koin.core.module.Module
import org.koin.dsl.module

class AdsDependencyModules {
    fun getModules(): List<Module> = listOf(
        module {
            single<IdentitySessionSource> {
                DefaultCashbackRemoteDataSource(
                    httpClient = get(),
                    appConfiguration = get(),
                    authorizedRequester = get()
                )
            }
            val storeSetQualifier = Qualifiers.storeSetQualifier()
            // Created eagerly; the instance is also registered in the qualified set
            single<IdentityUserSource>(createdAtStart = true) {
                val emailStore = CashbackEmailStore()
                getSet<SuspendAction>(storeSetQualifier).add(emailStore)
                emailStore
            }
        }
    )
}
