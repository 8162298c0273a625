/*
 * Closed set of remote failures, each carrying its cause; only RemoteDataException also holds
 * mapped GraphQL errors.
 */
package app.remote.error

sealed class RemoteDataError {

  abstract val cause: Throwable

  data class RemoteDataException(
    val message: String,
    override val cause: Throwable,
    val errors: List<GraphqlRemoteDataError>
  ) : RemoteDataError()

  data class UnknownException(
    val message: String,
    override val cause: Throwable
  ) : RemoteDataError()
}
