/*
 * Update carrying both previous and current claims, whose subject claims must match.
 */
package identity

import auth.jwt.JwtDecoder.DecodedClaims

internal class ClaimsTransitionUpdate(
    baseUrl: String,
    private val previous: DecodedClaims,
    private val current: DecodedClaims
) : IdentityUpdate(baseUrl, previous, current)
