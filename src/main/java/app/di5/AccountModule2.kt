package app.di5

import app.listproducts.ShoppingListContract
import bridge.listproducts.ui.BaseProductListScreenViewModel

object AccountModule2 : Function1<q40.a_2, Unit> {
	// Every definition is registered as a factory bound to the root scope.
	override fun invoke(module: q40.a_2) {
		val factoryKind = app.core.Factory
		
		// The type argument pins the presenter to Item, because the class literal alone cannot
		// carry the generic parameter.
		val presenterFactory = o40.a_2(
			l40.a_2<ShoppingListContract.ProductSearchPresenter<ShoppingListContract.Item>>(
				t40.c_2.e.a(),
				ShoppingListContract.ProductSearchPresenter::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					ShoppingListContract.factory.create(scope.e(ShoppingListContract.ProductSearchInteractor::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(presenterFactory)
		l40.e_2(module, presenterFactory)
		
		// The view model resolves that same presenter type, so changing Item here requires
		// changing it above as well.
		val viewModelFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				BaseProductListScreenViewModel::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					BaseProductListScreenViewModel(
						scope.e<ShoppingListContract.ProductSearchPresenter<ShoppingListContract.Item>>(ShoppingListContract.ProductSearchPresenter::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(viewModelFactory)
		l40.e_2(module, viewModelFactory)
	}
}
