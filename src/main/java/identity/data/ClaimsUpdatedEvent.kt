/*
 * Identity update event that carries newly current claims, also passed up as currentClaims.
 */
package identity.data

import auth.TokenParser

class ClaimsUpdatedEvent(baseUrl: String, val current: TokenParser.Claims) :
    IdentityUpdate(baseUrl, currentClaims = current)
