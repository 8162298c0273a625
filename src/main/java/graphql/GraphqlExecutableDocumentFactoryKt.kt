package graphql

import app.graphql.model.Fragment2
import app.graphql.model.LatLong
import app.graphql.model.OperationDocument

/**
 * The operation name comes from the receiver, and the query text is serialized together with the
 * given fragments.
 */
internal fun LatLong.createDocument(
    fragments: List<Fragment2> = emptyList(),
    variables: Map<String, Any?>? = null
): OperationDocument {
    return OperationDocument.Factory.newGraphqlDocument(
        name,
        OperationDocument.Factory.serialize(this, fragments),
        variables
    )
}

/**
 * The one place that picks the concrete document type.
 */
internal fun OperationDocument.Factory.newGraphqlDocument(
    name: String,
    query: String,
    variables: Map<String, Any?>?
): OperationDocument {
    return GraphqlExecutableDocument(name, query, variables)
}
