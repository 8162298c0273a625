/*
 * Contract for rendering a model node as GraphQL source text.
 */
package app.graphql.model

interface GraphqlSerializable {
    fun serialize(): String
}
