/*
 * Sealed hierarchy of authentication modes, with Standard as a stateless singleton case.
 */
package config2

sealed class AuthenticationMode {
    object Standard : AuthenticationMode()
}
