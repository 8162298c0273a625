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
     * @property data the answer's data; null when the server sent none
     */
    val data: T?

    /**
     * @property errors the errors that the answer carries; null when it carries none
     */
    val errors: List<GraphqlError>?

    /**
     * @property fragments the fragments of this object
     */
    val fragments: List<GraphqlError>
        get() = errors.orEmpty()
}
