package app.graphql

import app.container.Location
import kotlinx.serialization.DeserializationStrategy

internal object ArgumentNameProvider : (String?) -> DeserializationStrategy<Location> {

    /**
     * The type name is ignored; every unknown or absent type decodes as KxsGraphqlQueryLocation.
     */
    override fun invoke(it: String?): DeserializationStrategy<Location> =
        ArgumentNameSerializer(serializer = KxsGraphqlQueryLocation.serializer())
}
