@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import com.caltano.tsmc.welcome.RegisterUserContract
import com.caltano.tsmc.welcome.RegistrationLocationPresenterWrapper
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

internal object WelcomeModule
  : Lambda<Unit>(1)
, Function1<Module, Unit> {
  // Registers each definition the same way Koin's factory DSL does.
  fun declare(module: Module) {
    // The wrapper takes the View and Presenter declared below. Koin resolves at get time, so their
    // order here does not matter.
    val definition1 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val presenter = RegistrationLocationPresenterWrapper((scope.get(RegisterUserContract.View::class, null, null)), (scope.get(RegisterUserContract.Presenter::class, null, null)))
      return@definition presenter
    }
    val bean0 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        RegistrationLocationPresenterWrapper::class, null, definition1, Kind.Factory,
        emptyList())
    val factory0 = FactoryInstanceFactory(bean0)
    // Kind.Factory builds a fresh instance on every get. The index key is the class with no
    // qualifier, so a second unqualified binding of this type would take the same key.
    module.indexPrimaryType(factory0)
    // The returned handle is discarded, so no secondary types are bound.
    KoinDefinition(module, factory0)
    val definition2 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = RegisterUserContract.FACTORY
      val presenter = factory.createPresenter()
      return@definition presenter
    }
    val bean1 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        RegisterUserContract.Presenter::class, null, definition2, Kind.Factory,
        emptyList())
    val factory1 = FactoryInstanceFactory(bean1)
    module.indexPrimaryType(factory1)
    KoinDefinition(module, factory1)
    val definition3 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = RegisterUserContract.FACTORY
      // No Interactor is declared in this module. Another loaded module must provide an
      // unqualified one, or resolving View fails.
      val interactor: RegisterUserContract.Interactor = (scope.get(RegisterUserContract.Interactor::class, null, null))
      val presenter = factory.createView(interactor)
      return@definition presenter
    }
    val bean2 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        RegisterUserContract.View::class, null, definition3, Kind.Factory,
        emptyList())
    val factory2 = FactoryInstanceFactory(bean2)
    module.indexPrimaryType(factory2)
    KoinDefinition(module, factory2)
  }

  override operator fun invoke(p1: Module) {
    declare(p1)
  }
}
