package app.graphql.model

/**
 * Holder of a [List] of fragments
 */
interface GraphqlFragmentsHolder<T: Any> {
    /** The response's data, null when the request failed. */
    val data: T?

    /** The response's errors, null when there were none. */
    val errors: List<GraphqlError>?

    /**
     * @property fragments the fragments of this object
     */
    val fragments: List<GraphqlError>
        get() = errors.orEmpty()
}
