package app.di5

import app.data.StringProvider
import app.network.BaseUrlProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

private object DeviceIdentityProvider : Function2<Scope, r40.a_2, BaseUrlProvider> {
    override fun invoke(scope: Scope, parameters: r40.a_2): BaseUrlProvider {
        val stringProvider = scope.get<StringProvider>()
        return object : BaseUrlProvider {
            override fun getBaseUrl(): String {
                // Reads stringProvider.string on every call instead of keeping the value from
                // creation time.
                return stringProvider.string
            }
        }
    }
}
