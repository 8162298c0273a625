/*
 * Koin factory for the SetYourStore presenter, built by the companion's createPresenter without
 * using the scope. WelcomeViewModelFactory.create looks it up when building the view model.
 */
package app.di5

import com.caltano.tsmc.welcome.SetYourStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WelcomeDataFactory {
    fun create(scope: Scope, parameters: ParametersHolder): SetYourStore.SetYourStorePresenter {
        val companion = SetYourStore.Companion
        val presenter = companion.createPresenter()
        return presenter
    }
}
