/*
 * Content error whose cause must be passed explicitly, though it may be null.
 */
package app.content

class ContentFailure(message: String, cause: Throwable?) : ContentException(message, cause)
