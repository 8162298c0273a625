/*
 * Registers six Koin factories for two login paths. LoginPresenter is built from AuthContract's
 * EventReducer and AuthView. LoginPresenterWrapper is built from TsmcLogin's EventMerger and
 * Presenter. Only the AuthView needs a type from outside this module, AuthContract.AuthInteractor,
 * so any LoginPresenter fails to resolve without it, while the TsmcLogin path has no outside
 * dependency. Lookups run only when a lambda is invoked, so the order of definitions is free.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.login.AuthContract
import com.caltano.tsmc.welcome.LoginPresenterWrapper
import com.caltano.tsmc.welcome.TsmcLogin
import identity.register.LoginPresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object WelcomeModule5 : Function1<Module, Unit> {
  override fun invoke(module: Module) = module.registerWelcomeDefinitions()

  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun Module.registerWelcomeDefinitions() {
    // The argument order is reducer first, then view. Both come from factories below, so each
    // LoginPresenter gets fresh instances.
    val loginPresenterDefinition = { scope: Scope, _: ParametersHolder ->
      LoginPresenter(
        scope.get(AuthContract.EventReducer::class, null, null),
        scope.get(AuthContract.AuthView::class, null, null),
      )
    }

    val def1 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        LoginPresenter::class,
        null,
        loginPresenterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def1)
    KoinDefinition(this, def1)

    // Depends only on the two TsmcLogin factories at the end of this function, which themselves
    // take nothing from the scope.
    val loginPresenterWrapperDefinition = { scope: Scope, _: ParametersHolder ->
      LoginPresenterWrapper(
        scope.get(TsmcLogin.EventMerger::class, null, null),
        scope.get(TsmcLogin.Presenter::class, null, null),
      )
    }

    // Same arguments as the other definitions, only laid out differently: root scope, no
    // qualifier, factory kind and no secondary types.
    val def2 = FactoryInstanceFactory(
      BeanDefinition(ScopeRegistry.rootScopeQualifier,
        LoginPresenterWrapper::class, null,
        loginPresenterWrapperDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def2)
    KoinDefinition(this, def2)

    val eventReducerDefinition = { _: Scope, _: ParametersHolder ->
      AuthContract.createReducer()
    }

    val def3 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        AuthContract.EventReducer::class,
        null,
        eventReducerDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def3)
    KoinDefinition(this, def3)

    // AuthContract.AuthInteractor is not registered in this module; it must resolve from the scope
    // whenever an AuthView or a LoginPresenter is requested.
    val authViewDefinition = { scope: Scope, _: ParametersHolder ->
      AuthContract.createView(
        scope.get(AuthContract.AuthInteractor::class, null, null)
      )
    }

    val def4 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        AuthContract.AuthView::class,
        null,
        authViewDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def4)
    KoinDefinition(this, def4)

    val tsmcLoginEventMergerDefinition = { _: Scope, _: ParametersHolder ->
      TsmcLogin.createMerger()
    }

    val def5 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        TsmcLogin.EventMerger::class,
        null,
        tsmcLoginEventMergerDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def5)
    KoinDefinition(this, def5)

    // Ignores the scope; createPresenter is called with no arguments, unlike the other presenters
    // in these modules.
    val tsmcLoginPresenterDefinition = { _: Scope, _: ParametersHolder ->
      TsmcLogin.createPresenter()
    }

    val def6 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        TsmcLogin.Presenter::class,
        null,
        tsmcLoginPresenterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def6)
    KoinDefinition(this, def6)

  }
}
