package app.graphql.model

/**
 * Representation of a GraphQL field, fragment spread, or inline fragment within a selection set
 */
interface GraphqlDirectedSelection: GraphqlSerializable, GraphqlDirectivesHolder
