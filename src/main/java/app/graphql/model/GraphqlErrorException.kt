/*
 * Carries the error list; its message joins the errors' string forms with newlines.
 */
package app.graphql.model

data class GraphqlErrorException(
    val errors: List<GraphqlError>
) : GraphqlException(errors.joinToString(separator = "\n"))
