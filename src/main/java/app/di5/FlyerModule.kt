package app.di5

import app.offers3.OffersPresenter
import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer
import com.caltano.tsmc.flyers.FlyerPresenterWrapper
import calraria.OffersContract

object FlyerModule {
  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun q40.a_2.registerFlyerDefinitions() {
    // The lambda body runs only when it is invoked, so it can look up the store and reducer types
    // registered further down. Its second parameter is ignored.
    val viewModelDefinition = { scope: u40.a_2, _: r40.a_2 ->
      FlyerPresenterWrapper(
        scope.e(FenrolorStoreFrontFlyer.FenrolorFlyerStore::class, null, null),
        scope.e(FenrolorStoreFrontFlyer.EventReducer::class, null, null)
      )
    }

    val def1 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        FlyerPresenterWrapper::class,
        null,
        viewModelDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def1)
    l40.e_2(this, def1)

    // Builds its result from FenrolorStoreFrontFlyer.factory alone and makes no lookups in the scope.
    val repositoryDefinition = { _: u40.a_2, _: r40.a_2 ->
      FenrolorStoreFrontFlyer.factory.createFlyerStore()
    }

    val def2 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        FenrolorStoreFrontFlyer.FenrolorFlyerStore::class,
        null,
        repositoryDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def2)
    l40.e_2(this, def2)

    val configAdapaterDefinition = { _: u40.a_2, _: r40.a_2 ->
      FenrolorStoreFrontFlyer.factory.createEventReducer()
    }

    val def3 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        FenrolorStoreFrontFlyer.EventReducer::class,
        null,
        configAdapaterDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def3)
    l40.e_2(this, def3)

    // Looks up the View2 and the Presenter that are registered below, in that argument order. Both
    // of them are built by OffersContract.factory.
    val storeViewModelDefinition = { scope: u40.a_2, _: r40.a_2 ->
      OffersPresenter(
        scope.e(OffersContract.View2::class, null, null),
        scope.e(OffersContract.Presenter::class, null, null)
      )
    }

    val def4 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        OffersPresenter::class,
        null,
        storeViewModelDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def4)
    l40.e_2(this, def4)

    val storeConfigAdapaterDefinition = { _: u40.a_2, _: r40.a_2 ->
      OffersContract.factory.createView()
    }

    val def5 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        OffersContract.View2::class,
        null,
        storeConfigAdapaterDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def5)
    l40.e_2(this, def5)

    val storeRepositoryDefinition = { _: u40.a_2, _: r40.a_2 ->
      OffersContract.factory.createPresenter()
    }

    val def6 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        OffersContract.Presenter::class,
        null,
        storeRepositoryDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def6)
    l40.e_2(this, def6)

  }
}
