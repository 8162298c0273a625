/*
 * Its factory wraps a string into a NameOnlyFragmentSpreadValue, typed as GraphqlValue.
 */
package app.container

interface ValueFactory : GraphqlValue {
    companion object Factory {
        fun create(value: String): GraphqlValue =
                NameOnlyFragmentSpreadValue(value)
    }
}
