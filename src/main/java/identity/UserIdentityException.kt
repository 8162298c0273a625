/*
 * Exception carrying the userId and baseUrl privately, with no message or cause.
 */
package identity

class UserIdentityException(
    private val userId: String,
    private val baseUrl: String
) : Exception()
