/*
 * Chooses how to decode an Ad from JSON by reading its "__typename" string before decoding,
 * mapping each known name to a serializer. As a JsonContentPolymorphicSerializer it works only
 * with the Json format, and its singleton instance is the Ad default deserializer in
 * AdSerializers.module.
 */
package ads.kxs

import ads2.Ad
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class AdPolymorphicSerializer private constructor() :
    JsonContentPolymorphicSerializer<Ad>(
        baseClass = Ad::class
    ) {

    // Picks the concrete serializer from the "__typename" field; unknown or missing types fall back to the default.
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out Ad> {
     // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if
     // "__typename" holds an object or array; a JSON null has the content "null" and so reaches
     // the else branch.
     when ((element.jsonObject["__typename"] ?: return InterfaceSerializer).jsonPrimitive.content) {
            "LayoutAdDTO" -> return AdBundleSerializer.instance
            "ImageAdDTO" -> return ItemSerializer
            "ImageCarouselAdDTO" -> return SectionSerializer
            "NamedControlAdDTO" -> return ElementSerializer
            "RoundedImageAdDTO" -> return KtRoundedImageAdData.serializer()
            "RoundedImageCarouselAdDTO" -> return KtRoundedImageCarouselAdData.serializer()
            "LayoutCollectionDTO" -> return AdListSerializer.instance
            "ListCollectionDTO" -> return TitledItemSerializer
            "CarouselCollectionDTO" -> return AdGroupSerializer.instance
            "SuppressedAdDTO" -> return AdInterfaceSerializer
            else -> return InterfaceSerializer
        }
    }

    companion object {
        @JvmStatic
        val instance = AdPolymorphicSerializer()
    }
}
