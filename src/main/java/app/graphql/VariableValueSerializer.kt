package app.graphql

import kotlinx.serialization.json.JsonBuilder

/**
 * Sets how the values of a document's variables are written; [enrich] registers the app's own
 * value types, each with the serializer that writes it.
 */
public inline fun JsonBuilder.swiftlyGraphqlVariableValueSerializer(
    noinline enrich: SubtypeSerializer.SubtypeBuilder.() -> Unit = {},
): Unit = installSerializersWith(enrich)
