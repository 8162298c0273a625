/*
 * Koin definition that wraps identity.data's SignUpDataSource into the rx SignUpDataSource type.
 */
package app.di5

import identity.data.rx.SignUpDataSource
import identity.data.rx.wrapSignUpDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The wrapper's argument is resolved from the scope by its inferred type.
 */
internal val pairedBinderDefinition: Function2<Scope, ParametersHolder, SignUpDataSource> = { scope, _ ->
    scope.get<identity.data.SignUpDataSource>().wrapSignUpDataSource(
        scope.get(),
    )
}
