/*
 * Groups the offers view and renderer factories and the OffersPresenter ViewModel into one Koin
 * module.
 */
package app.di5

import com.caltano.tsmc.offers.OffersPresenter
import com.caltano.tsmc.offers.TsmcOffersContract
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val OffersModuleDefinition = module {
    // A factory reruns its definition on every lookup and passes that request's parameters along
    // as it.
    factory<TsmcOffersContract.OffersView> { OffersCacheDefinition(this, it) }

    factory<TsmcOffersContract.Renderer> { OffersServiceDefinition(this, it) }

    // bind OffersPresenter as viewModel
    viewModel {
        OffersPresenter(get(), get())
    }
}
