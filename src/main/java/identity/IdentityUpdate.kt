/*
 * Sealed base for identity updates tied to a baseUrl; init validates the previous and current
 * claims and throws IllegalArgumentException when a check fails.
 */
package identity

import auth.jwt.JwtDecoder.DecodedClaims

internal sealed class IdentityUpdate(
    private val baseUrl: String,
    previous: DecodedClaims? = null,
    current: DecodedClaims? = null
) {

    init {
        require(previous != null || current != null) { "An IdentityUpdate must contain at least previous or current claims" }

        val previousSub = previous?.getStringClaim("")
        // Fails only on an empty claim string; a null claim set or a null read passes.
        require(previousSub?.isEmpty() != true) { "An IdentityUpdate must contain a claims with a subject; previous missing" }

        val currentSub = current?.getStringClaim("")
        require(currentSub?.isEmpty() != true) { "An IdentityUpdate must contain a claims with a subject; current missing" }

        // E.g. reads abc and xyz throw; abc and abc pass.
        if (previousSub != null && currentSub != null) {
            require(previousSub == currentSub) { "An IdentityUpdate containing both previous and current claims must contain matching subjects" }
        }
    }
}
