/*
 * Registers four Koin factories for the initial-route flow. InitialRouteViewModel is built from
 * the EventMerger and Presenter that are defined right after it. Each of the two presenter
 * factories needs an Interactor that is not registered here. The TsmcInitialRoute.Presenter is not
 * used by any other definition in this module. Because every lambda resolves its dependencies only
 * when called, the order of registration does not matter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.login.InitialRoute
import com.caltano.tsmc.welcome.TsmcInitialRoute
import identity.register.InitialRouteViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object SignupModule : Function1<Module, Unit> {
  override fun invoke(module: Module) = module.registerSignupDefinitions()

  // Each definition is registered as a factory in the root scope and indexed by its primary type.
  fun Module.registerSignupDefinitions() {
    // Both lookups hit factories below, so each view model gets a new merger and presenter; a
    // failure resolving InitialRoute.Interactor surfaces here too.
    val initialRouteViewModelDefinition = { scope: Scope, _: ParametersHolder ->
      InitialRouteViewModel(
        scope.get(InitialRoute.EventMerger::class, null, null),
        scope.get(InitialRoute.Presenter::class, null, null)
      )
    }

    val def1 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        InitialRouteViewModel::class,
        null,
        initialRouteViewModelDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def1)
    KoinDefinition(this, def1)

    // Takes nothing from the scope, so this definition can always be resolved.
    val eventMergerDefinition = { _: Scope, _: ParametersHolder ->
      InitialRoute.createMerger()
    }

    val def2 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        InitialRoute.EventMerger::class,
        null,
        eventMergerDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def2)
    KoinDefinition(this, def2)

    // InitialRoute.Interactor must come from the scope; this module does not provide it.
    val initialRoutePresenterDefinition = { scope: Scope, _: ParametersHolder ->
      InitialRoute.createPresenter(
        scope.get(InitialRoute.Interactor::class, null, null)
      )
    }

    val def3 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        InitialRoute.Presenter::class,
        null,
        initialRoutePresenterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def3)
    KoinDefinition(this, def3)

    // Same pattern as above, for TsmcInitialRoute with its own Interactor type, which is also
    // resolved only from the scope.
    val welcomePresenterDefinition = { scope: Scope, _: ParametersHolder ->
      TsmcInitialRoute.createPresenter(
        scope.get(TsmcInitialRoute.Interactor::class, null, null)
      )
    }

    val def4 = FactoryInstanceFactory(
      BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        TsmcInitialRoute.Presenter::class,
        null,
        welcomePresenterDefinition,
        Kind.Factory,
        emptyList()
      )
    )
    indexPrimaryType(def4)
    KoinDefinition(this, def4)

  }
}
