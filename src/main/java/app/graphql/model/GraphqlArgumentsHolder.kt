package app.graphql.model

/**
 * Object that can contain arguments
 */
interface GraphqlArgumentsHolder {
    /**
     * @property arguments arguments for this field
     */
    val arguments: List<GraphqlArgument>?
}
