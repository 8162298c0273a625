package app.graphql

import app.container.GraphqlError
import app.container.Location
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic

public fun JsonBuilder.installSerializers(): Unit {
    // plus adds to the module already set on the builder instead of replacing it.
    serializersModule = serializersModule + SerializersModule {
        polymorphic(
            baseClass = GraphqlError::class,
        ) {
            subclass(KxsGraphqlErrorMessage::class, KxsGraphqlErrorMessage.serializer())
            // An unknown or absent type name decodes as KxsGraphqlErrorMessage instead of failing.
            defaultDeserializer(SelectionNameProvider)
        }
        // Any GraphqlError implementation without its own registration is written using
        // KxsGraphqlErrorMessage's fields.
        polymorphicDefaultSerializer(
            GraphqlError::class,
            SelectionSerializerProvider,
        )
        polymorphic(
            baseClass = Location::class,
        ) {
            subclass(KxsGraphqlQueryLocation::class, KxsGraphqlQueryLocation.serializer())
            // An unknown or absent type name decodes as KxsGraphqlQueryLocation.
            defaultDeserializer(ArgumentNameProvider)
        }
        // Any other Location implementation is written using KxsGraphqlQueryLocation's fields.
        polymorphicDefaultSerializer(
            Location::class,
            ArgumentSerializerProvider,
        )
    }
}

@PublishedApi
internal fun JsonBuilder.installSerializersWith(
    enrich: SubtypeSerializer.SubtypeBuilder.() -> Unit,
): Unit {
    // enrich runs before build, so every registration it makes is in the copied map.
    val subtypeSerializer = SubtypeSerializer.SubtypeBuilder().also(enrich).build()
    serializersModule = serializersModule + SerializersModule {
        // Every @Contextual Any value, such as document variables, is encoded through this subtype
        // serializer.
        contextual(Any::class) { subtypeSerializer }
    }
}
