/*
 * Update carrying only previous claims; current is left null.
 */
package identity

import auth.jwt.JwtDecoder.DecodedClaims

internal class PreviousClaimsUpdate(
    baseUrl: String,
    private val previous: DecodedClaims
) : IdentityUpdate(baseUrl, previous)
