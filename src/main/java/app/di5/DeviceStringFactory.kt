/*
 * Provides a String computed by ContextUtils.deviceString from the Koin Android context, which
 * must be registered or androidContext() fails.
 */
package app.di5

import app.device.ContextUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceStringFactory : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return ContextUtils.deviceString(scope.androidContext())
    }
}
