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

object FlyerModule {
  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun Module.registerFlyerDefinitions() {
    // The lambda body runs only when it is invoked, so it can look up the store and reducer types
    // registered further down. Its second parameter is ignored.
    val viewModelDefinition = { scope: Scope, _: ParametersHolder ->
      FlyerPresenterWrapper(
        scope.get(FenrolorStoreFrontFlyer.FenrolorFlyerStore::class, null, null),
        scope.get(FenrolorStoreFrontFlyer.EventReducer::class, null, null)
      )
    }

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
    f(def1)
    KoinDefinition(this, def1)

    // Builds its result from FenrolorStoreFrontFlyer.factory alone and makes no lookups in the scope.
    val repositoryDefinition = { _: Scope, _: ParametersHolder ->
      FenrolorStoreFrontFlyer.factory.createFlyerStore()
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
    f(def2)
    KoinDefinition(this, def2)

    val configAdapaterDefinition = { _: Scope, _: ParametersHolder ->
      FenrolorStoreFrontFlyer.factory.createEventReducer()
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
    f(def3)
    KoinDefinition(this, def3)

    // Looks up the View2 and the Presenter that are registered below, in that argument order. Both
    // of them are built by OffersContract.factory.
    val storeViewModelDefinition = { scope: Scope, _: ParametersHolder ->
      OffersPresenter(
        scope.get(OffersContract.View2::class, null, null),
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
    f(def4)
    KoinDefinition(this, def4)

    val storeConfigAdapaterDefinition = { _: Scope, _: ParametersHolder ->
      OffersContract.factory.createView()
    }

    val def5 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        OffersContract.View2::class,
        null,
        storeConfigAdapaterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    f(def5)
    KoinDefinition(this, def5)

    val storeRepositoryDefinition = { _: Scope, _: ParametersHolder ->
      OffersContract.factory.createPresenter()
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
    f(def6)
    KoinDefinition(this, def6)

  }
}
