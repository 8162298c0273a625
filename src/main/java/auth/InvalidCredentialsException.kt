/*
 * Signals rejected credentials, with a fixed message and no cause.
 */
package auth

class InvalidCredentialsException : Exception("Invalid credentials")
