/*
 * Supplies Koin modules that subclasses can override. PaymentMethodRepository is bound as a
 * singleton NpsRepositoryImpl built from four resolved dependencies, and CashbackRepository as a
 * factory wrapping it.
 */
package app.di6

import app.nps.NpsRepositoryImpl
import app.prompt.model.Amenity
import app.prompt.model.ClaimedOffersContract
import app.prompt.model.PromptActionHandler
import cashback.repository.CashbackRepository
import cashback.repository.PaymentMethodRepository
import nps.usecase.DefaultNpsInteractor
import org.koin.dsl.module
import session.SessionController

open class ModuleProvider {
    open fun getModules() = listOf(
        module {
            single<PaymentMethodRepository> {
                NpsRepositoryImpl(
                    get<Amenity>(),
                    get<ClaimedOffersContract>(),
                    get<PromptActionHandler>(),
            get<SessionController>()
                )
            }
            // Each lookup builds a new interactor, and all of them share the one repository
            // singleton.
            factory<CashbackRepository> {
                DefaultNpsInteractor(get<PaymentMethodRepository>())
            }
        }
    )
}
