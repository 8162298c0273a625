/*
 * Builds GraphQL operation documents that are always MoshiGraphqlExecutableDocument instances, and
 * turns any OperationDocument into that form so the Moshi document adapter can write it.
 */
package app.graphql.moshi2

import app.graphql.model.Fragment
import app.graphql.model.GraphqlOperation
import app.graphql.model.OperationDocument
import com.caltano.net.graphql.moshi.MoshiGraphqlExecutableDocument

/**
 * The query text is built from this operation plus its fragments, and the name comes from the operation.
 */
fun GraphqlOperation.toExecutableDocument(
    fragments: List<Fragment> = emptyList(),
    variables: Map<String, Any?>? = null
): app.graphql.model.OperationDocument =
    OperationDocument.Factory.createExecutableDocument(name, OperationDocument.Factory.buildQuery(this, fragments), variables)

/**
 * Returns the same instance when it already has the Moshi type; otherwise copies name, query and
 * variables into a new one.
 */
fun OperationDocument.toMoshiDocument(): MoshiGraphqlExecutableDocument =
    if (this is MoshiGraphqlExecutableDocument) this
    else MoshiGraphqlExecutableDocument(name, query, variables)

/**
 * Since this always yields the Moshi type, documents from toExecutableDocument pass through
 * toMoshiDocument without a copy.
 */
fun OperationDocument.Factory.createExecutableDocument(
    name: String,
    query: String,
    variables: Map<String, Any?>?
): app.graphql.model.OperationDocument = MoshiGraphqlExecutableDocument(name, query, variables)
