package app.graphql.model

/**
 * Location and path entries, and extension keys and values, may be null.
 */
interface GraphqlError {
    fun getMessage(): String
    fun getLocations(): List<ProductDetail?>
    fun getPath(): List<String?>
    fun getExtensions(): Map<String?, String?>
}
