/*
 * One GraphQL error's code, title and description, read from its extensions.
 */
package app.remote.error

data class GraphqlRemoteDataError(
  val errorCode: String,
  val displayTitle: String,
  val displayDescription: String
)
