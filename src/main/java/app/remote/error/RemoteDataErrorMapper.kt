/*
 * Turns an error node into a RemoteDataError. ErrorFactory builds an exception from the node's
 * items. A GraphqlException becomes RemoteDataException with its errors mapped, and any other
 * exception becomes UnknownException.
 */
package app.remote.error

import app.container.GraphqlError
import app.container.GraphqlException
import app.container.Node
import app.container.ErrorFactory

class RemoteDataErrorMapper {

  fun toRemoteDataError(error: Node<*>): RemoteDataError {
    // A null items list is passed as an empty list.
    val ex = ErrorFactory.create(error.items.orEmpty())
    return when (ex) {
      is GraphqlException ->
        RemoteDataError.RemoteDataException(
          message = ex.message.orEmpty(),
          cause = ex,
          errors = mapErrors(ex.errors)
        )
      else -> RemoteDataError.UnknownException(message = ex.message.orEmpty(), cause = ex)
    }
  }

  private fun mapErrors(errors: List<GraphqlError>): List<GraphqlRemoteDataError> {
    // Errors without extensions are dropped, and missing keys become empty strings; extensions
    // holding only errorCode give a blank title and description.
    return errors.mapNotNull {
      it.extensions?.let {
        GraphqlRemoteDataError(
          errorCode = it["errorCode"].orEmpty(),
          displayTitle = it["title"].orEmpty(),
          displayDescription = it["desc"].orEmpty()
        )
      }
    }
  }

  companion object {}
}
