package app.di5

import com.caltano.tsmc.password.ForgotPasswordPresenterWrapper
import com.caltano.tsmc.password.ResetPasswordContract

object PasswordModule2 {
  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun q40.a_2.registerPasswordDefinitions() {
    // Needs the Collector and the View2, which are both registered below. They are looked up only
    // when this lambda runs.
    val passwordViewModelDefinition = { scope: u40.a_2, _: r40.a_2 ->
          ForgotPasswordPresenterWrapper(
              scope.e(ResetPasswordContract.Collector::class, null, null),
              scope.e(ResetPasswordContract.View2::class, null, null)
          )
      }

    val def1 = o40.a_2(
        l40.a_2(
            t40.c_2.e.a(),
            ForgotPasswordPresenterWrapper::class,
            null,
            passwordViewModelDefinition,
            l40.d_2.Factory,
            emptyList()
        )
    )
    f(def1)
    l40.e_2(this, def1)

    val collectorDefinition = { _: u40.a_2, _: r40.a_2 ->
            ResetPasswordContract.factory.createCollector()
        }

    val def2 = o40.a_2(
        l40.a_2(
            t40.c_2.e.a(),
            ResetPasswordContract.Collector::class,
            null,
            collectorDefinition,
            l40.d_2.Factory,
            emptyList()
        )
    )
    f(def2)
    l40.e_2(this, def2)

    // No definition here registers ResetPasswordContract.Interactor, so resolving a View2 depends
    // on that type being available in the scope.
    val viewDefinition = { scope: u40.a_2, _: r40.a_2 ->
            ResetPasswordContract.factory.createView(
                scope.e(ResetPasswordContract.Interactor::class, null, null)
            )
        }

    val def3 = o40.a_2(
        l40.a_2(
            t40.c_2.e.a(),
            ResetPasswordContract.View2::class,
            null,
            viewDefinition,
            l40.d_2.Factory,
            emptyList()
        )
    )
    f(def3)
    l40.e_2(this, def3)

  }
}
