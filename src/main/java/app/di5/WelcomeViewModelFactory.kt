/*
 * Holds two separate Koin definitions in one object. create builds SetYourStoreViewModel from the
 * presenter and merger bindings, and WelcomeModule3 binds it by method reference. Because the
 * object implements the (Scope, ParametersHolder) function type, it can also be passed whole as a
 * definition; invoke then returns a FingerprintPresenterWrapper.
 */
package app.di5

import com.caltano.tsmc.welcome.SetYourStore
import com.caltano.tsmc.welcome.SetYourStoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.caltano.tsmc.welcome.FingerprintPresenterWrapper
import com.caltano.tsmc.welcome.TSMCBiometricContract

object WelcomeViewModelFactory : (Scope, ParametersHolder) -> FingerprintPresenterWrapper {
    fun create(scope: Scope, parameters: ParametersHolder): SetYourStoreViewModel {
        val createSetYourStorePresenter: SetYourStore.SetYourStorePresenter = scope.get()
        val emailValidator: SetYourStore.SetYourStoreMerger = scope.get()
        return SetYourStoreViewModel(createSetYourStorePresenter, emailValidator)
    }

    /**
     * Parameters are ignored; the wrapper is built only from the View and Presenter bindings in
     * the scope.
     */
    override operator fun invoke(viewModel: Scope, parameters: ParametersHolder): FingerprintPresenterWrapper {
        // The View is looked up before the Presenter, so a missing View binding fails first.
        return FingerprintPresenterWrapper(
            viewModel.get<TSMCBiometricContract.View>(),
            viewModel.get<TSMCBiometricContract.Presenter>()
        )
    }
}
