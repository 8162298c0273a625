package app.di5

import app.data.UserSessionContext2
import app.data.createBase64Codec

/**
 * Ignores the scope; other definitions cast this object to Base64Encoder and Base64Decoder.
 */
internal val defaultSettingsDefinition: Function2<u40.a_2, r40.a_2, UserSessionContext2> =
    { _, _ ->
        createBase64Codec(UserSessionContext2.FACTORY)
    }
