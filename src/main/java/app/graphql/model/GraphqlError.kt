package app.graphql.model

/**
 * Location and path entries, and extension keys and values, may be null.
 */
interface GraphqlError {
    val message: String
    val locations: List<GraphqlLocation?>
    val path: List<String?>?
    val extensions: Map<String, String>?
}
