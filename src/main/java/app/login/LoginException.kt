/*
 * Declares an Exception subclass that carries no message or cause.
 */
package app.login

class LoginException : Exception()
