package app.container

/**
 * Bundles a value of type T, a list of GraphqlError items and the error text.
 */
interface Node<T> {
    val value: T
    val items: List<GraphqlError>?
    val name: String?
}
