/*
 * Koin factory for BaseUrlProvider that wraps the StringProvider under the identityAuthority
 * qualifier in an anonymous object.
 */
package app.di5

import app.data.StringProvider
import app.network.BaseUrlProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DeviceIdentityProvider : Function2<Scope, ParametersHolder, BaseUrlProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseUrlProvider {
        // The environment's base URL (the plain StringProvider binding answers the chain id).
        val stringProvider = scope.get<StringProvider>(identityAuthority)
        return object : BaseUrlProvider {
            // This is a getter, not a stored value. Each read of baseUrl asks stringProvider
            // again, so the URL matches whatever its string is at that moment.
            override val baseUrl: String get() {
                return stringProvider.string
            }
        }
    }
}
