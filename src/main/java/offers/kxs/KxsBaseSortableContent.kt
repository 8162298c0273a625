/*
 * Encodes and decodes KxsBaseSortableContent, which wraps one required list of KxsSortGroup
 * values, through a hand-written kotlinx.serialization serializer bound by @Serializable(with).
 * Each group goes through KxsSortGroup.serializer() wrapped in ListSerializer, both when writing
 * and when reading. Decoding tracks the single element in a one-bit mask and fails after closing
 * the structure if it never appeared. Encoding always writes the list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package offers.kxs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = KxsBaseSortableContent.BaseSortableContentSerializer::class)
data class KxsBaseSortableContent(override val sortGroups: List<KxsSortGroup>) : KxsGroupMarker {

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object BaseSortableContentSerializer : GeneratedSerializer<KxsBaseSortableContent> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.caltano.feature.offers.data.kxs.KxsBaseSortableContent") {
                element("sortGroups", ListSerializer(KxsSortGroup.serializer()).descriptor)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

        override fun childSerializers(): Array<KSerializer<*>> {
            // The only child serializer sits at index 0, matching the descriptor's single element.
            return arrayOf(ListSerializer(KxsSortGroup.serializer()))
        }

        override fun deserialize(decoder: Decoder): KxsBaseSortableContent {
            val descriptor = descriptor
            var any: Any? = null
            val beginStructure = decoder.beginStructure(descriptor)
            // i is the seen mask; bit value 1 means sortGroups was read.
            var i = 0
            if (beginStructure.decodeSequentially()) {
                any = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(KxsSortGroup.serializer()), null)
                // Sequential decoders deliver the element without an index lookup, so it is marked
                // present directly.
                i = 1
            } else {
                var z = true
                while (z) {
                    val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            // A repeated index 0 passes the earlier list back as the previous
                            // value for formats that merge repeats.
                            any = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(KxsSortGroup.serializer()), any)
                            i = i or 1
                        } else {
                            // Every index other than 0 or the -1 end marker is rejected.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                    } else {
                        z = false
                    }
                }
            }
            beginStructure.endStructure(descriptor)
            // Example: an empty object leaves i at 0; 0 and 1 is 0, so the exception names
            // sortGroups. An empty list, by contrast, sets the bit and decodes.
            if (1 != (i and 1)) {
                throwMissingFieldException(i, 1, descriptor)
            }
            // Reached only with bit value 1 set, so any holds the decoded list.
            return KxsBaseSortableContent(any as List<KxsSortGroup>)
        }

        override fun serialize(encoder: Encoder, value: KxsBaseSortableContent) {
            val descriptor = descriptor
            val beginStructure = encoder.beginStructure(descriptor)
            write(value, beginStructure, descriptor)
            beginStructure.endStructure(descriptor)
        }

        private fun write(
            self: KxsBaseSortableContent,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor
        ) {
            // Writes the list even when it is empty, so decode always finds index 0.
            output.encodeSerializableElement(serialDesc, 0, ListSerializer(KxsSortGroup.serializer()), self.sortGroups)
        }
    }
}
