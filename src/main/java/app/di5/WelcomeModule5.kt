package app.di5

import app.login.AuthContract
import com.caltano.tsmc.welcome.LoginPresenterWrapper
import com.caltano.tsmc.welcome.TsmcLogin
import identity.register.LoginPresenter

object WelcomeModule5 {
  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun q40.a_2.registerWelcomeDefinitions() {
    // Takes the EventReducer and the AuthView that AuthContract.factory builds below. The lookups
    // run only when this lambda is invoked.
    val loginPresenterDefinition = { scope: u40.a_2, _: r40.a_2 ->
      LoginPresenter(
        scope.e(AuthContract.EventReducer::class, null, null),
        scope.e(AuthContract.AuthView::class, null, null),
      )
    }

    val def1 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        LoginPresenter::class,
        null,
        loginPresenterDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def1)
    l40.e_2(this, def1)

    // Uses the TsmcLogin merger and presenter, not the AuthContract ones. Both are registered at
    // the end of this function.
    val loginPresenterWrapperDefinition = { scope: u40.a_2, _: r40.a_2 ->
      LoginPresenterWrapper(
        scope.e(TsmcLogin.EventMerger::class, null, null),
        scope.e(TsmcLogin.Presenter::class, null, null),
      )
    }

    val def2 = o40.a_2(
      l40.a_2(t40.c_2.e.a(),
        LoginPresenterWrapper::class, null,
        loginPresenterWrapperDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def2)
    l40.e_2(this, def2)

    val eventReducerDefinition = { _: u40.a_2, _: r40.a_2 ->
      AuthContract.factory.createEventReducer()
    }

    val def3 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        AuthContract.EventReducer::class,
        null,
        eventReducerDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def3)
    l40.e_2(this, def3)

    // No definition here registers AuthInteractor, so that type must be resolvable from the scope
    // whenever an AuthView is built.
    val authViewDefinition = { scope: u40.a_2, _: r40.a_2 ->
      AuthContract.factory.createAuthView(
        scope.e(AuthContract.AuthInteractor::class, null, null)
      )
    }

    val def4 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        AuthContract.AuthView::class,
        null,
        authViewDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def4)
    l40.e_2(this, def4)

    val tsmcLoginEventMergerDefinition = { _: u40.a_2, _: r40.a_2 ->
      TsmcLogin.factory.createEventMerger()
    }

    val def5 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        TsmcLogin.EventMerger::class,
        null,
        tsmcLoginEventMergerDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def5)
    l40.e_2(this, def5)

    // Unlike the AuthView definition, this presenter needs no lookups in the scope.
    val tsmcLoginPresenterDefinition = { _: u40.a_2, _: r40.a_2 ->
      TsmcLogin.factory.createPresenter()
    }

    val def6 = o40.a_2(
      l40.a_2(
        t40.c_2.e.a(),
        TsmcLogin.Presenter::class,
        null,
        tsmcLoginPresenterDefinition,
        l40.d_2.Factory,
        emptyList()
      )
    )
    f(def6)
    l40.e_2(this, def6)

  }
}
