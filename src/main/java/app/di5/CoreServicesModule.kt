package app.di5

import app.core.OfferContract
import app.offer.decoration.OfferPresenterDelegate
import app.offerdetails.OfferDetailsContract
import app.offerdetails.OfferDetailsScanPresenter

/**
 * Defines five offer types under the root qualifier with the same kind. The delegate is built from
 * the Reducer and View2 defined here. The scan presenter is built from the Presenter defined here.
 * Removing one of those breaks its dependent.
 */
public object CoreServicesModule : Function1<q40.a_2, Unit> {

    public override fun invoke(`$this$module`: q40.a_2) {
        val rootQualifier = t40.c_2.e.a()
        val kind = com.caltano.tsmc.offers.Factory
        // The Reducer takes nothing from the scope, so it resolves without any other module.
        val reducerFactory = o40.a_2(
            l40.a_2(rootQualifier, OfferContract.Reducer::class, null, OffersStateDefinition, kind, emptyList())
        )
        `$this$module`.f(reducerFactory)
        l40.e_2(`$this$module`, reducerFactory)
        // View2 needs OfferContract.Interactor, which this module does not define.
        val viewFactory = o40.a_2(
            l40.a_2(rootQualifier, OfferContract.View2::class, null, OffersRepositoryDefinition, kind, emptyList())
        )
        `$this$module`.f(viewFactory)
        l40.e_2(`$this$module`, viewFactory)
        // The delegate's two dependencies, Reducer and View2, both come from this module.
        val delegateFactory = o40.a_2(
            l40.a_2(rootQualifier, OfferPresenterDelegate::class, null, OffersViewModelDefinition, kind, emptyList())
        )
        `$this$module`.f(delegateFactory)
        l40.e_2(`$this$module`, delegateFactory)
        // The Presenter needs OfferDetailsContract.Interactor from another loaded module.
        val presenterFactory = o40.a_2(
            l40.a_2(rootQualifier, OfferDetailsContract.Presenter::class, null, PaymentsConfigDefinition, kind, emptyList())
        )
        `$this$module`.f(presenterFactory)
        l40.e_2(`$this$module`, presenterFactory)
        // The scan presenter wraps the Presenter defined just above, so both share one dependency
        // chain back to that interactor.
        val scanPresenterFactory = o40.a_2(
            l40.a_2(rootQualifier, OfferDetailsScanPresenter::class, null, PaymentsViewModelDefinition, kind, emptyList())
        )
        `$this$module`.f(scanPresenterFactory)
        l40.e_2(`$this$module`, scanPresenterFactory)
    }

    object OffersStateDefinition : Function2<u40.a_2, r40.a_2, OfferContract.Reducer> {
        public override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): OfferContract.Reducer {
            return OfferContract.Factory.reducer()
        }
    }

    object OffersRepositoryDefinition : Function2<u40.a_2, r40.a_2, OfferContract.View2> {
        public override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): OfferContract.View2 {
            return OfferContract.Factory.view(`$this$factory`.e(OfferContract.Interactor::class,
                null,
                null))
        }
    }

    object OffersViewModelDefinition : Function2<u40.a_2, r40.a_2, OfferPresenterDelegate> {
        public override fun invoke(`$this$viewModel`: u40.a_2, it: r40.a_2): OfferPresenterDelegate {
            return OfferPresenterDelegate(`$this$viewModel`.e(OfferContract.Reducer::class,
                null,
                null), `$this$viewModel`.e(OfferContract.View2::class,
                null,
                null))
        }
    }

    object PaymentsConfigDefinition : Function2<u40.a_2, r40.a_2, OfferDetailsContract.Presenter> {
        public override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): OfferDetailsContract.Presenter {
            return OfferDetailsContract.Factory.createPresenter(`$this$factory`.e(OfferDetailsContract.Interactor::class,
                null,
                null))
        }
    }

    object PaymentsViewModelDefinition : Function2<u40.a_2, r40.a_2, OfferDetailsScanPresenter> {
        public override fun invoke(`$this$viewModel`: u40.a_2, it: r40.a_2): OfferDetailsScanPresenter {
            return OfferDetailsScanPresenter(`$this$viewModel`.e(OfferDetailsContract.Presenter::class,
                null,
                null))
        }
    }
}
