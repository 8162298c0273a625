/*
 * Registers six Koin factory definitions: one set builds a flyer wrapper from a store and an event
 * reducer, and the other builds an OffersPresenter from an offers View and Presenter. Each lambda
 * calls scope.get only when it runs, so the definitions can be registered in any order.
 * FenrolorStoreFrontFlyer.FlyerSource and OffersContract.Interactor are looked up but not
 * registered here, so they must resolve from the scope. The file-level suppression lets this code
 * call Koin members that are not visible to it, such as indexPrimaryType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.offers3.OffersPresenter
import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import com.caltano.tsmc.flyers.FlyerPresenterWrapper
import calraria.OffersContract
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object FlyerModule : Function1<Module, Unit> {
  override fun invoke(module: Module) = module.registerFlyerDefinitions()

  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun Module.registerFlyerDefinitions() {
    // Both dependencies are factories defined below, so every wrapper gets its own new store and
    // reducer, never shared ones.
    val viewModelDefinition = { scope: Scope, _: ParametersHolder ->
      FlyerPresenterWrapper(
        presenter = scope.get(FenrolorStoreFrontFlyer.FenrolorFlyerStore::class, null, null),
        collector = scope.get(FenrolorStoreFrontFlyer.EventReducer::class, null, null)
      )
    }

    // Arguments in order: the root scope qualifier, the primary type, a null qualifier so the type
    // is looked up without a name, the lambda, Kind.Factory so each get runs the lambda again, and
    // an empty list of secondary types, so only FlyerPresenterWrapper resolves to it.
    val def1 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        FlyerPresenterWrapper::class,
        null,
        viewModelDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    // Stores the factory under a key built from the type, the null qualifier and the root scope; a
    // later definition with those same three parts maps to the same key.
    indexPrimaryType(def1)
    KoinDefinition(this, def1)

    // Builds its result from FenrolorStoreFrontFlyer.factory around the flyer source of the scope.
    val repositoryDefinition = { scope: Scope, _: ParametersHolder ->
      FenrolorStoreFrontFlyer.factory.createStore(scope.get(FenrolorStoreFrontFlyer.FlyerSource::class, null, null))
    }

    val def2 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        FenrolorStoreFrontFlyer.FenrolorFlyerStore::class,
        null,
        repositoryDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def2)
    KoinDefinition(this, def2)

    // Takes nothing from the scope, so resolving an EventReducer never fails on a missing
    // dependency.
    val configAdapaterDefinition = { _: Scope, _: ParametersHolder ->
      FenrolorStoreFrontFlyer.factory.createReducer()
    }

    val def3 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        FenrolorStoreFrontFlyer.EventReducer::class,
        null,
        configAdapaterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def3)
    KoinDefinition(this, def3)

    // Looks up the View and the Presenter that are registered below, in that argument order. Both
    // of them are built by OffersContract.factory.
    val storeViewModelDefinition = { scope: Scope, _: ParametersHolder ->
      OffersPresenter(
        scope.get(OffersContract.View::class, null, null),
        scope.get(OffersContract.Presenter::class, null, null)
      )
    }

    val def4 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        OffersPresenter::class,
        null,
        storeViewModelDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def4)
    KoinDefinition(this, def4)

    // Has no dependencies, like the reducer above; each OffersPresenter gets a new View.
    val storeConfigAdapaterDefinition = { _: Scope, _: ParametersHolder ->
      OffersContract.factory.createView()
    }

    val def5 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        OffersContract.View::class,
        null,
        storeConfigAdapaterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def5)
    KoinDefinition(this, def5)

    // OffersContract.Interactor has no definition here, so resolving a Presenter, and any
    // OffersPresenter, fails unless the scope can supply it.
    val storeRepositoryDefinition = { scope: Scope, _: ParametersHolder ->
      OffersContract.factory.createPresenter(scope.get(OffersContract.Interactor::class, null, null))
    }

    val def6 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        OffersContract.Presenter::class,
        null,
        storeRepositoryDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def6)
    KoinDefinition(this, def6)

  }
}
