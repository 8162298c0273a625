/*
 * Wraps a single token string, with a named companion as a target for factory extensions.
 */
package auth

interface TokenValue {
    val token: String

    companion object TokenValueFactory
}
