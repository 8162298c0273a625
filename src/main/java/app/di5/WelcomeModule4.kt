@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import com.caltano.tsmc.welcome.TSMCBiometricContract
import com.caltano.tsmc.welcome.FingerprintPresenterWrapper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object WelcomeModule4 : Function1<Module, Unit> {
	override fun invoke(module: Module) = define(module)
	
	// Every definition is registered as a factory bound to the root scope.
	fun define(module: Module) {
		val factoryKind = Kind.Factory
		
		// The wrapper takes the Presenter and View resolved from the same scope, so both
		// definitions below must stay registered under those exact types.
		val wrapperFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				FingerprintPresenterWrapper::class,
				null,
				definitionOf { scope: Scope, _: ParametersHolder ->
					FingerprintPresenterWrapper(
						scope.get(TSMCBiometricContract.View::class, null, null),
						scope.get(TSMCBiometricContract.Presenter::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(wrapperFactory)
		KoinDefinition(module, wrapperFactory)
		
		val presenterFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				TSMCBiometricContract.Presenter::class,
				null,
				definitionOf { _: Scope, _: ParametersHolder ->
					TSMCBiometricContract.Factory.createPresenter()
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(presenterFactory)
		KoinDefinition(module, presenterFactory)
		
		// View is built from a resolved Interactor, while the Presenter above needs nothing from
		// the scope.
		val viewFactory = FactoryInstanceFactory(
			BeanDefinition(
				ScopeRegistry.rootScopeQualifier,
				TSMCBiometricContract.View::class,
				null,
				definitionOf { scope: Scope, _: ParametersHolder ->
					TSMCBiometricContract.Factory.createView(scope.get(TSMCBiometricContract.Interactor::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.indexPrimaryType(viewFactory)
		KoinDefinition(module, viewFactory)
	}
}

/** A two-argument lambda as the scope-receiver definition that BeanDefinition takes. */
private fun <T> definitionOf(definition: (Scope, ParametersHolder) -> T): Scope.(ParametersHolder) -> T = definition
