/*
 * Exposes the registered UserSessionContext2 instance as a Base64Decoder.
 */
package app.di5

import app.data.Base64Decoder
import app.data.UserSessionContext2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The cast throws ClassCastException if that instance does not implement Base64Decoder.
 */
internal val factoryBindingDefinition: Function2<Scope, ParametersHolder, Base64Decoder> = { scope, _ ->
    scope.get<UserSessionContext2>() as Base64Decoder
}
