/*
 * Koin factory for the SetYourStore merger, built by the companion's createMerger without using
 * the scope. WelcomeViewModelFactory.create looks it up.
 */
package app.di5

import com.caltano.tsmc.welcome.SetYourStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WelcomeConfigFactory {
    fun create(scope: Scope, parameters: ParametersHolder): SetYourStore.SetYourStoreMerger {
        val companion = SetYourStore.Companion
        val business = companion.createMerger()
        return business
    }
}
