package app.di5

import taxonomy.menu.TaxonomyMenu

object CardModule : Function1<q40.a_2, Unit> {
	override fun invoke(module: q40.a_2) = define(module)
	
	// Registered as a factory bound to the root scope.
	fun define(module: q40.a_2) {
		// The presenter is the only definition here and depends on a resolved
		// TaxonomyMenuInteractor.
		val presenterFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				TaxonomyMenu.TaxonomyMenuPresenter::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					TaxonomyMenu.factory.createPresenter(scope.e(TaxonomyMenu.TaxonomyMenuInteractor::class, null, null))
				},
				app.core.Factory,
				emptyList()
			)
		)
		module.f(presenterFactory)
		l40.e_2(module, presenterFactory)
		
	}
}
