package app.di6

import app.nps.NpsRepositoryImpl
import app.prompt.model.Amenity
import app.prompt.model.ClaimedOffersContract
import app.prompt.model.PromptActionHandler
import cashback.repository.CashbackRepository as NpsInteractor
import cashback.repository.PaymentMethodRepository as NpsRepository
import nps.usecase.DefaultNpsInteractor
import org.koin.dsl.module
import session.SessionController

open class ModuleProvider {
    /**
     * This is open so subclasses can replace or extend the module list.
     */
    open fun getModules() = listOf(
        module {
            // Registered as a single, so every interactor shares one repository.
            single<NpsRepository> {
                NpsRepositoryImpl(
                    get<Amenity>(),
                    get<ClaimedOffersContract>(),
                    get<PromptActionHandler>(),
            get<SessionController>()
                )
            }
            // A new interactor is created on each injection.
            factory<NpsInteractor> {
                DefaultNpsInteractor(get<NpsRepository>())
            }
        }
    )
}
