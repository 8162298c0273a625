/*
 * Base for identity updates that carry a base URL with previous and/or current token claims. Its
 * init block rejects any combination that has no claims, has a claims object with an empty
 * subject, or mixes subjects.
 */
package identity.data

import auth.TokenParser

public sealed class IdentityUpdate(
    public val baseUrl: String,
    previousCliams: TokenParser.Claims? = null,
    currentClaims: TokenParser.Claims? = null,
) {
    init {
        require(previousCliams != null || currentClaims != null) {
            "An IdentityUpdate must contain at least previous or current claims"
        }
        val previousSubject = previousCliams?.asString("")
        require(previousSubject?.isEmpty() != true) {
            "An IdentityUpdate must contain a claims with a subject; previous missing"
        }
        val currentSubject = currentClaims?.asString("")
        require(currentSubject?.isEmpty() != true) {
            "An IdentityUpdate must contain a claims with a subject; current missing"
        }
        // Subjects are compared only when both exist; previous "a" with current "b" throws
        // IllegalArgumentException.
        require(previousSubject == null || currentSubject == null || previousSubject == currentSubject) {
            "An IdentityUpdate containing both previous and current claims must contain matching subjects"
        }
    }
}
