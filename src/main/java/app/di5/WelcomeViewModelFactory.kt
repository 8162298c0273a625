package app.di5

import com.caltano.tsmc.welcome.SetYourStoreContract
import com.caltano.tsmc.welcome.SetYourStoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WelcomeViewModelFactory {
    fun create(scope: Scope, parameters: ParametersHolder): SetYourStoreViewModel {
        val createSetYourStorePresenter: SetYourStoreContract.SetYourStorePresenter = scope.get()
        val emailValidator: SetYourStoreContract.SetYourStoreMerger = scope.get()
        // Argument order is presenter, then merger; each comes from a factory binding in
        // WelcomeModule3.
        return SetYourStoreViewModel(createSetYourStorePresenter, emailValidator)
    }
}
