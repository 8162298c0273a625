/*
 * Koin definition that creates the UserSessionContext2 through createBase64Codec, and the
 * Base64Encoder and Base64Decoder definitions cast this same instance.
 */
package app.di5

import app.data.UserSessionContext2
import app.data.createBase64Codec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val defaultSettingsDefinition: Function2<Scope, ParametersHolder, UserSessionContext2> =
    { _, _ ->
        UserSessionContext2.createBase64Codec()
    }
