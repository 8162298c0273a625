/*
 * Builds the app.data ShareSheetPlatformPolicy with createPolicy from one type-resolved
 * dependency, a share handler created from the Android context, and a true flag.
 */
package app.di5

import app.data.ShareSheetPlatformPolicy
import app.session4.createShareHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionManagerFactory2 : (Scope, ParametersHolder) -> ShareSheetPlatformPolicy {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareSheetPlatformPolicy {
        val context = scope.androidContext()
        // AccountPreferencesFactory resolves this same app.data policy type and adapts it into the
        // app.rx one.
        return ShareSheetPlatformPolicy.createPolicy(scope.get(), ShareSheetPlatformPolicy.createShareHandler(
            context), true)
    }
}
