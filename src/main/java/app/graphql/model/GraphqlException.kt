/*
 * Sealed base for GraphQL failures; create() returns the error-list exception when errors exist
 * and the unknown exception for an empty list.
 */
package app.graphql.model

sealed class GraphqlException(message: String) : Exception(message) {
    companion object ExceptionFactory {
        fun create(errorList: List<GraphqlError>): GraphqlException {
            if (errorList.isNotEmpty()) {
                return GraphqlErrorException(errorList)
            } else {
                return GraphqlUnknownException()
            }
        }
    }
}
