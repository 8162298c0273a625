package app.graphql.model

/**
 * Extensions may be absent; a path may be absent.
 */
interface GraphqlError {
    val message: String
    val locations: List<GraphqlLocation>
    val path: List<String>?
    val extensions: Map<String, String>?
}
