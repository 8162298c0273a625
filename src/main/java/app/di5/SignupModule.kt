package app.di5

import app.login.InitialRoute
import com.caltano.tsmc.welcome.TsmcInitialRoute
import identity.register.InitialRouteViewModel

object SignupModule {
  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun q40.a_2.registerSignupDefinitions() {
    // Both dependencies come from definitions registered further down. The lookup happens only
    // when this lambda is invoked.
    val initialRouteViewModelDefinition = { scope: u40.a_2, _: r40.a_2 ->
      InitialRouteViewModel(
        scope.e(InitialRoute.EventMerger::class, null, null),
        scope.e(InitialRoute.Presenter::class, null, null)
      )
    }

    val def1 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        InitialRouteViewModel::class,
        null,
        initialRouteViewModelDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def1)
    l40.e_2(this, def1)

    val eventMergerDefinition = { _: u40.a_2, _: r40.a_2 ->
      InitialRoute.createEventMerger()
    }

    val def2 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        InitialRoute.EventMerger::class,
        null,
        eventMergerDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def2)
    l40.e_2(this, def2)

    // No definition here registers InitialRoute.Interactor, so that type has to be present in the
    // scope whenever this Presenter is resolved.
    val initialRoutePresenterDefinition = { scope: u40.a_2, _: r40.a_2 ->
      InitialRoute.createPresenter(
        scope.e(InitialRoute.Interactor::class, null, null)
      )
    }

    val def3 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        InitialRoute.Presenter::class,
        null,
        initialRoutePresenterDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def3)
    l40.e_2(this, def3)

    // TsmcInitialRoute.Presenter is a different class from InitialRoute.Presenter, so this
    // definition does not overlap the one above.
    val welcomePresenterDefinition = { scope: u40.a_2, _: r40.a_2 ->
      TsmcInitialRoute.factory.createPresenter(
        scope.e(TsmcInitialRoute.Interactor::class, null, null)
      )
    }

    val def4 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        TsmcInitialRoute.Presenter::class,
        null,
        welcomePresenterDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def4)
    l40.e_2(this, def4)

  }
}
