/*
 * Supplies the default serializer for Location values that have no registration of their own.
 */
package app.graphql

import app.container.Location
import kotlinx.serialization.SerializationStrategy

internal object ArgumentSerializerProvider : (Location) -> SerializationStrategy<Location> {

    /**
     * The value is ignored, and each call builds a new wrapper.
     */
    override fun invoke(it: Location): SerializationStrategy<Location> =
        ArgumentValueSerializer(serializer = KxsGraphqlQueryLocation.serializer())
}
