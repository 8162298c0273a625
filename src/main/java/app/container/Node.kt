package app.container

/**
 * Bundles a value of type T, a list of GraphqlError items and text.
 */
interface Node<T> {
    fun getValue(): T
    fun getItems(): List<GraphqlError>
    fun getText(): String
}
