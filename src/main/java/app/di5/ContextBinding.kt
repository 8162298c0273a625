/*
 * Koin factory that supplies the RequestFilter as a host matcher built from the scope's Context.
 * HeaderInterceptorFactory and TokenInterceptorProvider also ask the scope for a RequestFilter.
 */
package app.di5

import android.content.Context
import app.endpoints.createHostMatcher
import app.network.RequestFilter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ContextBinding : Function2<Scope, ParametersHolder, RequestFilter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestFilter {
        val context = scope.get<Context>()
        return createHostMatcher(context)
    }
}
