/*
 * Registers two factory definitions in a Koin module: a product-search presenter built from a
 * resolved interactor, and a product-list view model that resolves that presenter when it is
 * created. Both are written out by hand as BeanDefinition objects, and the file-level suppression
 * lets the code call module members that Kotlin would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import app.listproducts.ShoppingListContract
import bridge.listproducts.ui.BaseProductListScreenViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object AccountModule2 : Function1<Module, Unit> {
	// Every definition is registered as a factory bound to the root scope.
	override fun invoke(module: Module) {
		val factoryKind = Kind.Factory
		
		// The presenter is keyed by the raw ProductSearchPresenter class, so the DefaultEvent type
		// argument plays no part in lookup.
		val presenterFactory = FactoryInstanceFactory(
			BeanDefinition<ShoppingListContract.ProductSearchPresenter<ShoppingListContract.DefaultEvent>>(
				ScopeRegistry.rootScopeQualifier,
				ShoppingListContract.ProductSearchPresenter::class,
				null,
				{ _: ParametersHolder ->
					ShoppingListContract.create(get(ShoppingListContract.ProductSearchInteractor::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(presenterFactory)
		// The KoinDefinition result is discarded, because the indexing call above is what makes
		// the type resolvable.
		KoinDefinition(module, presenterFactory)
		
		val viewModelFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				BaseProductListScreenViewModel::class,
				null,
				{ _: ParametersHolder ->
					BaseProductListScreenViewModel(
						get<ShoppingListContract.ProductSearchPresenter<ShoppingListContract.DefaultEvent>>(ShoppingListContract.ProductSearchPresenter::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(viewModelFactory)
		KoinDefinition(module, viewModelFactory)
	}
}
