/*
 * Registers with Koin one DealService, built as a DefaultAuthenticationInteractor from a
 * CouponService, an AuthTokenSource and AppConfiguration's authentication settings.
 */
package di.modules

import app.auth.firebase.AuthTokenSource
import config2.AppConfiguration
import app.remote.CouponService
import app.remote.DealService
import app.remote.DefaultAuthenticationInteractor

import org.koin.core.module.Module
import org.koin.dsl.module

open class ServiceModules {
    /**
     * Open so a subclass can replace the whole module list.
     */
    open val modules: List<Module> = listOf(
        module {
            single<DealService> {
                val authConf = get<AppConfiguration>().authenticationConfiguration
                DefaultAuthenticationInteractor(
                    get<CouponService>(),
                    firebaseAuthenticator = get<AuthTokenSource>(),
                    authenticationConfiguration = authConf
                )
            }
        }
    )
}
