package app.identity2

import auth.TokenData
import kotlinx.serialization.json.Json

internal fun TokenData.Companion.tokenDataFromJson(json: String): TokenData {
    // Always yields SerializableTokenData, the one concrete type this serializer knows.
    return Json.decodeFromString(SerializableTokenData.Companion.serializer(), json)
}

internal fun TokenData.Companion.tokenDataSerializer(): TokenData.TokenDataSerializer {
    return object : TokenData.TokenDataSerializer {
        override fun deserialize(tokenDataString: String): TokenData {
            return TokenData.tokenDataFromJson(tokenDataString)
        }

        override fun serialize(tokenData: TokenData): String {
            return tokenData.tokenDataToJson()
        }
    }
}

internal fun TokenData.tokenDataToJson(): String {
    // Non-serializable TokenData implementations are converted first; the serializer accepts only
    // SerializableTokenData.
    return Json.encodeToString(SerializableTokenData.Companion.serializer(), asTokenData())
}
