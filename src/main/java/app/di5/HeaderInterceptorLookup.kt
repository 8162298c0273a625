package app.di5

import app.client.SessionHeaderInterceptor
import okhttp3.Interceptor
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HeaderInterceptorLookup : Function2<Scope, ParametersHolder, SessionHeaderInterceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionHeaderInterceptor {
        // Fetches the Interceptor bound under "header interceptor". The cast throws
        // ClassCastException unless that binding is a SessionHeaderInterceptor.
        return scope.get<Interceptor>(
            Interceptor::class,
            qualifier = StringQualifier("header interceptor"),
        ) as SessionHeaderInterceptor
    }
}
