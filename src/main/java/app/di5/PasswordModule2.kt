@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import com.caltano.tsmc.password.ForgotPasswordPresenterWrapper
import com.caltano.tsmc.password.ResetPasswordContract
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object PasswordModule2 : Function1<Module, Unit> {
  // AppModulesKt builds its module with module(false, PasswordModule2).
  override fun invoke(p1: Module) = p1.registerPasswordDefinitions()

  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun Module.registerPasswordDefinitions() {
    // Needs the Collector and the Presenter, which are both registered below. They are looked up only
    // when this lambda runs.
    val passwordViewModelDefinition = { scope: Scope, _: ParametersHolder ->
          ForgotPasswordPresenterWrapper(
              scope.get(ResetPasswordContract.Collector::class, null, null),
              scope.get(ResetPasswordContract.Presenter::class, null, null)
          )
      }

    val def1 = FactoryInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ForgotPasswordPresenterWrapper::class,
            null,
            passwordViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
    )
    indexPrimaryType(def1)
    KoinDefinition(this, def1)

    val collectorDefinition = { _: Scope, _: ParametersHolder ->
            ResetPasswordContract.createReducer()
        }

    val def2 = FactoryInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ResetPasswordContract.Collector::class,
            null,
            collectorDefinition,
            Kind.Factory,
            emptyList()
        )
    )
    indexPrimaryType(def2)
    KoinDefinition(this, def2)

    // No definition here registers ResetPasswordContract.Interactor, so resolving a Presenter depends
    // on that type being available in the scope.
    val viewDefinition = { scope: Scope, _: ParametersHolder ->
            ResetPasswordContract.createPresenter(
                scope.get(ResetPasswordContract.Interactor::class, null, null)
            )
        }

    val def3 = FactoryInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ResetPasswordContract.Presenter::class,
            null,
            viewDefinition,
            Kind.Factory,
            emptyList()
        )
    )
    indexPrimaryType(def3)
    KoinDefinition(this, def3)

  }
}
