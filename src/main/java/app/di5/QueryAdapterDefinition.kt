/*
 * Koin definition that adapts the scope's UserSessionContextDataSource into identity.data's
 * SignUpDataSource through asSignUpDataSource, and the rx wrapper definition consumes this type.
 */
package app.di5

import app.data.UserSessionContextDataSource
import identity.data.SignUpDataSource
import identity.data.asSignUpDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val queryAdapterDefinition: Function2<Scope, ParametersHolder, SignUpDataSource> = { scope, _ ->
    scope.get<UserSessionContextDataSource>().asSignUpDataSource()
}
