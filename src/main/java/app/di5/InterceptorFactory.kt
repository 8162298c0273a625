/*
 * Koin factory that returns the OkHttp interceptor from logging.getInterceptor and needs nothing
 * from the scope.
 */
package app.di5

import logging.getInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InterceptorFactory {
    fun create(scope: Scope, parameters: ParametersHolder): Interceptor {
        return getInterceptor()
    }
}
