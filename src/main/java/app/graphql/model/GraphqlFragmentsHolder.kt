package app.graphql.model

/**
 * Holder of a [List] of fragments
 */
interface GraphqlFragmentsHolder<T: Any> {
    /**
     * @property fragments the fragments of this object
     */
    val fragments: List<GraphqlError>
}
