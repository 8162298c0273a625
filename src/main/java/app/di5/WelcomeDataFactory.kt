package app.di5

import com.caltano.tsmc.welcome.SetYourStore as SetYourStoreContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WelcomeDataFactory {
    fun create(scope: Scope, parameters: ParametersHolder): SetYourStoreContract.SetYourStorePresenter {
        val companion = SetYourStoreContract.Companion
        // The presenter takes no arguments, so nothing is resolved from the scope.
        val presenter = companion.createPresenter()
        return presenter
    }
}
