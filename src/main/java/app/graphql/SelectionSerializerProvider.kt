/*
 * Supplies the default serializer for GraphqlError implementations that have no registration of
 * their own.
 */
package app.graphql

import app.container.GraphqlError
import kotlinx.serialization.SerializationStrategy

internal object SelectionSerializerProvider : (GraphqlError) -> SerializationStrategy<GraphqlError> {

    /**
     * The value is not inspected, and each call builds a new wrapper.
     */
    override fun invoke(it: GraphqlError): SerializationStrategy<GraphqlError> =
        SelectionValueSerializer(serializer = KxsGraphqlErrorMessage.serializer())
}
