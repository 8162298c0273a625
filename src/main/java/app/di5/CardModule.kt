/*
 * Registers one factory definition in a Koin module: a TaxonomyMenuPresenter that
 * TaxonomyMenu.create builds from a resolved TaxonomyMenuInteractor. The file-level suppression
 * lets the code call module members that Kotlin would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import taxonomy.menu.TaxonomyMenu
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object CardModule : Function1<Module, Unit> {
	/**
	 * Delegates to define, so the object can be applied as a function or called by name.
	 */
	override fun invoke(module: Module) = define(module)
	
	// Registered as a factory bound to the root scope.
	fun define(module: Module) {
		val presenterFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				TaxonomyMenu.TaxonomyMenuPresenter::class,
				null,
				{ _: ParametersHolder ->
					TaxonomyMenu.create(get(TaxonomyMenu.TaxonomyMenuInteractor::class, null, null))
				},
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(presenterFactory)
		KoinDefinition(module, presenterFactory)
		
	}
}
