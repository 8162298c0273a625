package app.di5

import app.device.ContextUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceStringFactory : (Scope, DefinitionParameters) -> String {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String {
        // Derived from the application context; the definition parameters are not used.
        return ContextUtils.deviceString(scope.androidContext())
    }
}
