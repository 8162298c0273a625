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
import app.image3.SerializersModule
import kotlinx.serialization.modules.b
import kotlinx.serialization.modules.polymorphic

/**
 * The caller supplies the ItemSummary subclasses and fallback serializer; each image interface
 * below gets a fixed model subclass and fallbacks.
 */
internal fun JsonBuilder.registerSerializers(
    enrichPolymorphicSwiftlyDisplayableObject: PolymorphicModuleBuilder<ItemSummary>.() -> Unit,
    swiftlyDisplayableObjectSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>
) {
    e(FieldValue.typeField().name)
    f(true)
    h(true)
    g(true)
    // Combines the builder's current module with the registrations below
    serializersModule = serializersModule.b(SerializersModule {
        polymorphic(ItemSummary::class) {
            enrichPolymorphicSwiftlyDisplayableObject()
        }
        // Invoked with each ItemSummary value whose class has no registered subclass serializer.
        polymorphicDefaultSerializer(ItemSummary::class) { swiftlyDisplayableObjectSerializer(it) }
        // Each interface follows one pattern: the model is the only known subclass, the default
        // deserializer handles any other or absent type name, and the default serializer handles
        // every other implementation by converting it to the model.
        polymorphic(ImageGroup::class) {
            subclass(GraphQLResourceImage::class, GraphQLResourceImage.serializer())
            defaultDeserializer(DisplayableSelector)
        }
        polymorphicDefaultSerializer(ImageGroup::class, DisplayableObjectSelector)
        polymorphic(ImageUrl::class) {
            subclass(DensityImageUrl::class, DensityImageUrl.serializer())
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
