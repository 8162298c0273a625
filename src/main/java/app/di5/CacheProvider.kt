/*
 * Koin factory for ProfileUpdateListener that takes the Context from the scope and returns the
 * scheduler built by createProfileUpdateScheduler.
 */
package app.di5

import android.content.Context
import app.identity.createProfileUpdateScheduler
import identity.data.ProfileUpdateListener
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CacheProvider : Function2<Scope, ParametersHolder, ProfileUpdateListener> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileUpdateListener {
        // This refers to the ProfileUpdateListener object itself, not an instance, and the
        // extension is called on it.
        val listener = ProfileUpdateListener
        val context = scope.get<Context>()
        return listener.createProfileUpdateScheduler(context)
    }
}
