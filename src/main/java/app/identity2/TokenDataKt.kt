/*
 * Reads and writes TokenData as JSON with the concrete token class's serializer, and bundles both
 * directions in a TokenDataSerializer object.
 */
package app.identity2

import auth.TokenData
import kotlinx.serialization.json.Json

internal fun TokenData.TokenDataFactory.tokenDataFromJson(json: String): TokenData {
    // Uses the default Json rather than configureJson's settings, so unknown keys in the input
    // cause an exception.
    return Json.decodeFromString(SwiftlyTokenData.serializer(), json)
}

internal fun TokenData.TokenDataFactory.tokenDataSerializer(): TokenData.TokenDataSerializer {
    return object : TokenData.TokenDataSerializer {
        override fun parse(tokenDataString: String): TokenData {
            return TokenData.tokenDataFromJson(tokenDataString)
        }

        override fun serialize(tokenData: TokenData): String {
            return tokenData.tokenDataToJson()
        }
    }
}

internal fun TokenData.tokenDataToJson(): String {
    // Non-concrete instances are converted first, so any TokenData can be written.
    return Json.encodeToString(SwiftlyTokenData.serializer(), asTokenData())
}
