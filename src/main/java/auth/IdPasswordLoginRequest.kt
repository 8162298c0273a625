/*
 * Holds a user id and a password, and its toString masks the password so the request can be
 * logged.
 */
package auth

data class IdPasswordLoginRequest internal constructor(
    val user: String,
    val password: String
) : LoginRequest {


    override fun toString(): String {
        return "IDPasswordLoginRequest(user=$user, password=****)"
    }

}
