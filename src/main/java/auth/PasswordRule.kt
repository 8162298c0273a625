/*
 * A named, described predicate that accepts or rejects a password string.
 */
package auth

interface PasswordRule {
    val name: String
    val description: String

    fun isSatisfiedBy(password: String): Boolean
}
