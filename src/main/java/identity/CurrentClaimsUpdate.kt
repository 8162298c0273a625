/*
 * Update carrying only current claims; previous is left null.
 */
package identity

import auth.jwt.JwtDecoder.DecodedClaims

internal class CurrentClaimsUpdate(
    baseUrl: String,
    private val current: DecodedClaims
) : IdentityUpdate(baseUrl, current = current)
