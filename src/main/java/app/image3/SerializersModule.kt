/*
 * Sets up a kotlinx Json builder with tolerant decoding flags and a serializers module. For each
 * image interface, the module registers one concrete model and two fallbacks: one turns
 * unregistered implementations into that model on write, and the other decodes unknown or missing
 * type names as the model on read. ItemSummary instead takes its registrations and its default
 * serializer from the two parameters.
 */
package app.image3

import app.container.FieldValue
import app.image2.ImageGroup
import app.image2.ImageInfo
import app.image2.ImageSetSource
import app.image2.ImageUrl
import app.image2.ItemSummary
import app.image2.KeyValue
import app.image2.SingleImage
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic

internal fun JsonBuilder.registerSerializers(
    enrichPolymorphicSwiftlyDisplayableObject: PolymorphicModuleBuilder<ItemSummary>.() -> Unit,
    swiftlyDisplayableObjectSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>?
) {
    // Polymorphic JSON carries its type under the name of FieldValue's type field instead of the
    // default key.
    classDiscriminator = FieldValue.typeField().name
    // These three flags let decoding skip unknown keys and accept lenient JSON syntax. For fields
    // that have defaults, they also replace nulls or unknown enum names with those defaults.
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
    // Combines the builder's current module with the registrations below
    serializersModule = serializersModule.plus(SerializersModule {
        polymorphic(ItemSummary::class) {
            // The caller-supplied block decides which ItemSummary subclasses are known by name.
            enrichPolymorphicSwiftlyDisplayableObject()
        }
        // A null from the caller's function means an ItemSummary value of an unregistered class
        // gets no serializer.
        polymorphicDefaultSerializer(ItemSummary::class) { swiftlyDisplayableObjectSerializer(it) }
        // When a value is written through a fallback, its type name is the wrapper descriptor's
        // Interface-suffixed name. No subclass is registered under that name, so reading it back
        // goes to the default deserializer and yields the model.
        polymorphic(ImageGroup::class) {
            subclass(GraphQLResourceImage::class, GraphQLResourceImage.serializer())
            defaultDeserializer(DisplayableSelector)
        }
        polymorphicDefaultSerializer(ImageGroup::class, DisplayableObjectSelector)
        polymorphic(ImageUrl::class) {
            subclass(SwiftlyImageDensityUrl::class, SwiftlyImageDensityUrl.serializer())
            defaultDeserializer(DensitySelector)
        }
        polymorphicDefaultSerializer(ImageUrl::class, DensityInterfaceSelector)
        polymorphic(SingleImage::class) {
            subclass(ImageFile::class, ImageFile.serializer())
            defaultDeserializer(SizeSelector)
        }
        polymorphicDefaultSerializer(SingleImage::class, SizeInterfaceSelector)
        polymorphic(ImageSetSource::class) {
            subclass(ImageRef::class, ImageRef.serializer())
            defaultDeserializer(PageInterfaceSelector)
        }
        polymorphicDefaultSerializer(ImageSetSource::class, InterfaceSelector)
        polymorphic(ImageInfo::class) {
            subclass(ImageType::class, ImageType.serializer())
            defaultDeserializer(ElementSelector)
        }
        polymorphicDefaultSerializer(ImageInfo::class, InterfaceMapSelector)
        polymorphic(KeyValue::class) {
            subclass(KeyValuePairInput::class, KeyValuePairInput.serializer())
            defaultDeserializer(EntrySelector)
        }
        polymorphicDefaultSerializer(KeyValue::class, EntryInterfaceSelector)
    })
}
