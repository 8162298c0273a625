package identity.data

import auth.TokenParser

/**
 * A tuple of a previous [TokenParser.Claims] including identification information as
 * well as the current [TokenParser.Claims].
 */
public class IdentityUpdateWithCurrent(
    baseUrl: String,
    private val previous: TokenParser.Claims,
    public val current: TokenParser.Claims,
) : IdentityUpdate(
    baseUrl = baseUrl,
    previousCliams = previous,
    currentClaims = current,
)
