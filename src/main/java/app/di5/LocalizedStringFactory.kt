/*
 * Provides the String that ContextUtils.localizedString derives from the Koin Android context; no
 * other scope dependency or parameter is used.
 */
package app.di5

import app.device.ContextUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalizedStringFactory : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return ContextUtils.localizedString(scope.androidContext())
    }
}
