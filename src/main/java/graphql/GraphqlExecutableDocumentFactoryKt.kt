/*
 * Builds OperationDocument instances for GraphQL operations. createDocument renders the
 * operation's query together with its fragments, then wraps that query, the name and the variables
 * in a GraphqlExecutableDocument.
 */
package graphql

import app.graphql.model.Fragment
import app.graphql.model.GraphqlOperation
import app.graphql.model.OperationDocument

internal fun GraphqlOperation.createDocument(
    fragments: List<Fragment> = emptyList(),
    variables: Map<String, Any?>? = null
): OperationDocument {
    // When the caller passes neither argument, no fragments are rendered and the variables are
    // null.
    return OperationDocument.Factory.newGraphqlDocument(
        name,
        OperationDocument.Factory.buildQuery(this, fragments),
        variables
    )
}

internal fun OperationDocument.Factory.newGraphqlDocument(
    name: String,
    query: String,
    variables: Map<String, Any?>?
): OperationDocument {
    return GraphqlExecutableDocument(name, query, variables)
}
