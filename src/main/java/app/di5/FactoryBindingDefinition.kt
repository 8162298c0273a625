package app.di5

import app.data.Base64Decoder
import app.data.UserSessionContext2

/**
 * Throws ClassCastException unless the UserSessionContext2 binding also implements Base64Decoder.
 */
internal val factoryBindingDefinition: Function2<u40.a_2, r40.a_2, Base64Decoder> = { scope, _ ->
    scope.get<UserSessionContext2>() as Base64Decoder
}
