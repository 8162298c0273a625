/*
 * Exposes the registered UserSessionContext2 instance under the Base64Encoder type.
 */
package app.di5

import app.data.Base64Encoder
import app.data.UserSessionContext2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The cast throws ClassCastException unless that instance implements Base64Encoder.
 */
internal val bindingFactoryDefinition: Function2<Scope, ParametersHolder, Base64Encoder> =
    { scope, _ ->
        scope.get<UserSessionContext2>() as Base64Encoder
    }
