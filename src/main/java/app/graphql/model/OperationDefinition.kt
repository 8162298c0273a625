package app.graphql.model

/** The operation (query or mutation) of a document. */
interface OperationDefinition : GraphqlSerializable
