/*
 * Resolves the app.data share-sheet platform policy from the Koin scope and adapts it to the
 * app.rx policy type with asShareSheetPlatformPolicy.
 */
package app.di5

import app.rx.ShareSheetPlatformPolicy
import app.rx.asShareSheetPlatformPolicy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountPreferencesFactory : (Scope, ParametersHolder) -> ShareSheetPlatformPolicy {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareSheetPlatformPolicy {
        return scope.get<app.data.ShareSheetPlatformPolicy>().asShareSheetPlatformPolicy()
    }
}
