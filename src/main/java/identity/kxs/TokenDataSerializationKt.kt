/*
 * Converts TokenInfo to and from JSON text using TokenData's own serializer on the default Json.
 * No polymorphic array is written, and any TokenInfo is encoded as TokenData after asTokenData.
 */
package identity.kxs

import auth.jwt.TokenInfo
import kotlinx.serialization.json.Json

fun TokenInfo.Companion.decodeTokenData(json: String): TokenInfo =
    Json.decodeFromString(TokenData.serializer(), json)

/**
 * The factory forwards to decodeTokenData and encodeTokenData, so a string it writes decodes back
 * as TokenData, and malformed text makes fromString throw.
 */
fun TokenInfo.Companion.tokenDataSerializer(): TokenInfo.TokenInfoFactory =
    object : TokenInfo.TokenInfoFactory {
        override fun fromString(tokenDataString: String): TokenInfo =
            TokenInfo.decodeTokenData(tokenDataString)

        override fun serialize(tokenData: TokenInfo): String = tokenData.encodeTokenData()
    }

fun TokenInfo.encodeTokenData(): String =
    Json.encodeToString(TokenData.serializer(), asTokenData())
