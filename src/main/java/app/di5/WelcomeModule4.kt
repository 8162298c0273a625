package app.di5

import com.caltano.tsmc.welcome.BiometricContract
import com.caltano.tsmc.welcome.FingerprintPresenterWrapper

object WelcomeModule4 : Function1<q40.a_2, Unit> {
	override fun invoke(module: q40.a_2) = define(module)
	
	// Every definition is registered as a factory bound to the root scope.
	fun define(module: q40.a_2) {
		val factoryKind = app.core.Factory
		
		// The wrapper takes the Presenter and View2 resolved from the same scope, so both
		// definitions below must stay registered under those exact types.
		val wrapperFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				FingerprintPresenterWrapper::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					FingerprintPresenterWrapper(
						scope.e(BiometricContract.Presenter::class, null, null),
						scope.e(BiometricContract.View2::class, null, null)
					)
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(wrapperFactory)
		l40.e_2(module, wrapperFactory)
		
		val presenterFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				BiometricContract.Presenter::class,
				null,
				{ _: u40.a_2, _: r40.a_2 ->
					BiometricContract.FACTORY.createPresenter()
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(presenterFactory)
		l40.e_2(module, presenterFactory)
		
		// View2 is built from a resolved Interactor, while the Presenter above needs nothing from
		// the scope.
		val viewFactory = o40.a_2(
			l40.a_2(
				t40.c_2.e.a(),
				BiometricContract.View2::class,
				null,
				{ scope: u40.a_2, _: r40.a_2 ->
					BiometricContract.FACTORY.create(scope.e(BiometricContract.Interactor::class, null, null))
				},
				factoryKind,
				emptyList()
			)
		)
		module.f(viewFactory)
		l40.e_2(module, viewFactory)
	}
}
