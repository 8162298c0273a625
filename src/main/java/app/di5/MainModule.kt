/*
 * Registers three unqualified factory bindings for product search in a Koin module, all in the
 * root scope, so every lookup builds a new instance. A DelegatingSearchPresenter takes an event
 * stream and a view, and both are bound here too. The event stream comes from
 * ProductSearchContract.createEventStream with no dependencies. The view comes from
 * ProductSearchContract.createPresenter with a ProductSearchInteractor that no binding in this
 * file provides. Resolving the presenter therefore builds a fresh stream and view, and the view
 * needs that interactor to be bound in another loaded module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import com.caltano.tsmc.main.DelegatingSearchPresenter
import com.caltano.tsmc.main.ProductSearchContract
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

internal object MainModule
  : Lambda<Unit>(1)
, Function1<Module, Unit> {
  // Registers each definition the same way Koin's factory DSL does.
  fun declare(module: Module) {
    // Dependencies are looked up only when this lambda runs, so the order of the bindings below
    // does not matter.
    val definition1 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val presenter = DelegatingSearchPresenter(scope.get(ProductSearchContract.ProductSearchEventStream::class, null, null), scope.get(ProductSearchContract.ProductSearchView::class, null, null))
      return@definition presenter
    }
    // The empty list binds no secondary types, so this definition resolves only as
    // DelegatingSearchPresenter and not through any supertype.
    val bean0 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        DelegatingSearchPresenter::class, null, definition1, Kind.Factory,
        emptyList())
    val factory0 = FactoryInstanceFactory(bean0)
    // Indexes the factory under its class with a null qualifier, which is the key the unqualified
    // get calls match.
    module.indexPrimaryType(factory0)
    KoinDefinition(module, factory0)
    val definition2 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = ProductSearchContract
      val presenter = factory.createEventStream()
      return@definition presenter
    }
    val bean1 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        ProductSearchContract.ProductSearchEventStream::class, null, definition2, Kind.Factory,
        emptyList())
    val factory1 = FactoryInstanceFactory(bean1)
    module.indexPrimaryType(factory1)
    KoinDefinition(module, factory1)
    val definition3 = definition@ { scope: Scope, parameters: ParametersHolder ->
      val factory = ProductSearchContract
      val interactor: ProductSearchContract.ProductSearchInteractor = (scope.get(ProductSearchContract.ProductSearchInteractor::class, null, null))
      val presenter = factory.createPresenter(interactor)
      return@definition presenter
    }
    val bean2 = BeanDefinition(ScopeRegistry.rootScopeQualifier,
        ProductSearchContract.ProductSearchView::class, null, definition3, Kind.Factory,
        emptyList())
    val factory2 = FactoryInstanceFactory(bean2)
    module.indexPrimaryType(factory2)
    KoinDefinition(module, factory2)
  }

  // Lets the object be passed anywhere Koin expects a module declaration block.
  override operator fun invoke(p1: Module) {
    declare(p1)
  }
}
