package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.offers.TsmcOffersContract
import org.koin.core.definition.Definition

/**
 * TsmcOffersContract.Interactor is the repository instance; the cast is checked only when
 * resolved.
 */
val OffersFactoryDefinition: Definition<TsmcOffersContract.Interactor> = {
    get<UserSessionRepository>() as TsmcOffersContract.Interactor
}
