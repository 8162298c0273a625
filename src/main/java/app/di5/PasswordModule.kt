/*
 * Registers three unqualified factory bindings for password reset in a Koin module, all in the
 * root scope, so each lookup builds a new instance. An OnceResetPasswordPresenter takes a
 * PasswordResetReducer and a PasswordResetView, and both are bound here too. The reducer comes
 * from ResetPasswordEvents.createReducer and needs nothing from the scope. The view comes from
 * ResetPasswordEvents.createPresenter and pulls in two further dependencies. Resolving the
 * presenter builds the reducer first, then the view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import identity.data.rx.IdentityApi
import com.caltano.tsmc.password.OnceResetPasswordPresenter
import com.caltano.tsmc.password.ResetPasswordEvents
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

internal object PasswordModule : Function1<Module, Unit>, Lambda<Unit>(1) {
  // Registers each definition the same way Koin's factory DSL does.
  fun declare(module: Module) {
    // Lookups happen only when this lambda runs, so the reducer and view may be declared below it.
    val definition1 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val reducer: ResetPasswordEvents.PasswordResetReducer = (scope.get(ResetPasswordEvents.PasswordResetReducer::class, null,
          null))
      val presenter = OnceResetPasswordPresenter(reducer, (scope.get(ResetPasswordEvents.PasswordResetView::class, null, null)))
      return@definition presenter
    }
    // No secondary types are bound, so the presenter resolves only under its own class, not
    // through a supertype.
    val bean0 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        OnceResetPasswordPresenter::class, null, definition1, Kind.Factory,
        emptyList())
    val factory0 = FactoryInstanceFactory(bean0)
    module.indexPrimaryType(factory0)
    KoinDefinition(module, factory0)
    val definition2 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = ResetPasswordEvents
      // Needs no other binding, so this factory cannot fail on a missing definition.
      val presenter = factory.createReducer()
      return@definition presenter
    }
    val bean1 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        ResetPasswordEvents.PasswordResetReducer::class, null, definition2, Kind.Factory,
        emptyList())
    val factory1 = FactoryInstanceFactory(bean1)
    module.indexPrimaryType(factory1)
    KoinDefinition(module, factory1)
    val definition3 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = ResetPasswordEvents
      val interactor: ResetPasswordEvents.PasswordResetInteractor = (scope.get(ResetPasswordEvents.PasswordResetInteractor::class, null, null))
      // Neither the interactor nor IdentityApi is declared in this module. Both must be
      // unqualified bindings in another loaded module, or building the view fails.
      val presenter = factory.createPresenter(interactor, (scope.get(IdentityApi::class, null, null)))
      return@definition presenter
    }
    val bean2 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        ResetPasswordEvents.PasswordResetView::class, null, definition3, Kind.Factory,
        emptyList())
    val factory2 = FactoryInstanceFactory(bean2)
    module.indexPrimaryType(factory2)
    KoinDefinition(module, factory2)
  }

  /**
   * Lets the object be passed anywhere Koin expects a module declaration block.
   */
  override operator fun invoke(p1: Module) {
    declare(p1)
  }
}
