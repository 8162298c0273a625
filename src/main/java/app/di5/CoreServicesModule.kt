/*
 * Registers five Koin factory definitions for the offer screen and the offer details screen, each
 * bound in the root scope with no qualifier. Two chains form at resolution time. In the first,
 * OfferPresenterDelegate takes a reducer and a View2 from this same module, and View2 in turn
 * needs an OfferContract.Interactor from elsewhere. In the second, OfferDetailsScanPresenter takes
 * the details presenter, which needs an OfferDetailsContract.Interactor. Because every definition
 * here is a factory, each get rebuilds every object beneath it that comes from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.core.OfferContract
import app.offer.decoration.OfferPresenterDelegate
import app.offerdetails.OfferDetailsContract
import app.offerdetails.OfferDetailsScanPresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

public object CoreServicesModule : Function1<Module, Unit> {

    /**
     * Dependencies are looked up by key only when an object is requested. The order of these
     * registration blocks therefore does not have to follow the dependency chain.
     */
    public override fun invoke(`$this$module`: Module) {
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        val reducerFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, OfferContract.Reducer::class, null, OffersStateDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(reducerFactory)
        KoinDefinition(`$this$module`, reducerFactory)
        val viewFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, OfferContract.View2::class, null, OffersRepositoryDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(viewFactory)
        KoinDefinition(`$this$module`, viewFactory)
        val delegateFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, OfferPresenterDelegate::class, null, OffersViewModelDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(delegateFactory)
        KoinDefinition(`$this$module`, delegateFactory)
        val presenterFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, OfferDetailsContract.Presenter::class, null, PaymentsConfigDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(presenterFactory)
        KoinDefinition(`$this$module`, presenterFactory)
        val scanPresenterFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, OfferDetailsScanPresenter::class, null, PaymentsViewModelDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(scanPresenterFactory)
        KoinDefinition(`$this$module`, scanPresenterFactory)
    }

    object OffersStateDefinition : Function2<Scope, ParametersHolder, OfferContract.Reducer> {
        public override fun invoke(`$this$factory`: Scope, it: ParametersHolder): OfferContract.Reducer {
            // Takes nothing from the scope, so it resolves even when no interactor is registered.
            return OfferContract.createReducer()
        }
    }

    object OffersRepositoryDefinition : Function2<Scope, ParametersHolder, OfferContract.View2> {
        public override fun invoke(`$this$factory`: Scope, it: ParametersHolder): OfferContract.View2 {
            // This needs an OfferContract.Interactor from the loaded modules. If none is
            // registered, both this view and any delegate built on it fail to resolve.
            return OfferContract.createView(`$this$factory`.get(OfferContract.Interactor::class,
                null,
                null))
        }
    }

    object OffersViewModelDefinition : Function2<Scope, ParametersHolder, OfferPresenterDelegate> {
        public override fun invoke(`$this$viewModel`: Scope, it: ParametersHolder): OfferPresenterDelegate {
            // Example: one get of OfferPresenterDelegate runs this definition,
            // OffersStateDefinition and OffersRepositoryDefinition once each, yielding a new
            // reducer, a new view and a new delegate.
            return OfferPresenterDelegate(`$this$viewModel`.get(OfferContract.Reducer::class,
                null,
                null), `$this$viewModel`.get(OfferContract.View2::class,
                null,
                null))
        }
    }

    object PaymentsConfigDefinition : Function2<Scope, ParametersHolder, OfferDetailsContract.Presenter> {
        public override fun invoke(`$this$factory`: Scope, it: ParametersHolder): OfferDetailsContract.Presenter {
            return OfferDetailsContract.Factory.createPresenter(`$this$factory`.get(OfferDetailsContract.Interactor::class,
                null,
                null))
        }
    }

    object PaymentsViewModelDefinition : Function2<Scope, ParametersHolder, OfferDetailsScanPresenter> {
        public override fun invoke(`$this$viewModel`: Scope, it: ParametersHolder): OfferDetailsScanPresenter {
            // Resolving the scan presenter requires an OfferDetailsContract.Interactor somewhere
            // in the loaded modules, or the nested get for the presenter throws.
            return OfferDetailsScanPresenter(`$this$viewModel`.get(OfferDetailsContract.Presenter::class,
                null,
                null))
        }
    }
}
