/*
 * Throwable with a fixed message for a rejected authentication code.
 */
package app.identity3

class InvalidCodeException() : Throwable("Invalid authentication code")
