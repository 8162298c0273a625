package identity.data

import auth.TokenParser

/**
 * A tuple of previous [TokenParser.Claims] including identification information.
 */
public class IdentityUpdatePrevious(
    baseUrl: String,
    public val previous: TokenParser.Claims,
) : IdentityUpdate(baseUrl = baseUrl, previousCliams = previous)
