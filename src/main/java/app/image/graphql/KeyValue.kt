/*
 * Turns an entry into a GraphqlKVPairInput, reusing it if it already is one.
 */
package app.image.graphql

import app.image.ImageMetadataEntry
import com.caltano.framework.types.graphql.GraphqlKVPairInput

fun ImageMetadataEntry.toGraphqlKVPairInput(): GraphqlKVPairInput = when (this) {
    is GraphqlKVPairInput -> this
    else -> GraphqlKVPairInput(key = key, value = value)
}
