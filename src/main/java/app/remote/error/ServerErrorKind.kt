/*
 * Stateless singleton that marks a server failure as an ApiError kind.
 */
package app.remote.error

object ServerErrorKind : ApiError
