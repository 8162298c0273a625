/*
 * Throwable whose message appends the email, or nothing when it is null.
 */
package app.identity3

class EmailNotFoundException(email: String?) : Throwable("Email not found ${email ?: ""}")
