package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.offers.StoreOffersContract
import org.koin.core.definition.Definition

/**
 * StoreOffersContract.Interactor is the repository instance; the cast is checked only when
 * resolved.
 */
val OffersFactoryDefinition: Definition<StoreOffersContract.Interactor> = {
    get<UserSessionRepository>() as StoreOffersContract.Interactor
}
