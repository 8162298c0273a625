/*
 * Throwable whose message is exactly the string passed in.
 */
package app.identity3

class MessageException(message: String) : Throwable(message)
