/*
 * Serializes each list item and joins them with the separator inside the prefix and postfix; an
 * empty list gives an empty string.
 */
package app.graphql.model

internal fun List<GraphqlSerializable>.joinSerialized(separator: String, prefix: String = "(", postfix: String = ")", ungroupForSize1: Boolean = false): String {
    return when (size) {
        0->{
            ""
        }
        1-> {
            // With ungroupForSize1, a lone item drops the wrapping: "a: 1" stays "a: 1" rather
            // than "(a: 1)".
            if (ungroupForSize1) {
                this[0].serialize()
            } else {
                prefix + this.joinToString(separator) { it.serialize() } + postfix
            }
        }
        else -> prefix + this.joinToString(separator) { it.serialize() } + postfix
    }
}
