package app.graphql

import app.container.GraphqlError
import kotlinx.serialization.DeserializationStrategy

internal object SelectionNameProvider : (String?) -> DeserializationStrategy<GraphqlError> {

    /**
     * The type name is ignored; every unknown or absent type decodes as KxsGraphqlErrorMessage.
     */
    override fun invoke(it: String?): DeserializationStrategy<GraphqlError> =
        SelectionNameSerializer(serializer = KxsGraphqlErrorMessage.serializer())
}
