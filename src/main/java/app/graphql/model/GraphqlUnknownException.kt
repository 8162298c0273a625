package app.graphql.model

/** A GraphQL failure that came with no error entries. */
class GraphqlUnknownException : GraphqlException("Unknown GraphQL error")
