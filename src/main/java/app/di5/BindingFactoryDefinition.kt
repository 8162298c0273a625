package app.di5

import app.data.Base64Encoder
import app.data.UserSessionContext2

/**
 * Throws ClassCastException unless the UserSessionContext2 binding also implements Base64Encoder.
 */
internal val bindingFactoryDefinition: Function2<u40.a_2, r40.a_2, Base64Encoder> =
    { scope, _ ->
        scope.get<UserSessionContext2>() as Base64Encoder
    }
