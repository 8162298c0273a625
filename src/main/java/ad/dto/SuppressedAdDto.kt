/*
 * Models a suppressed outstream ad by mapping its private fields onto the OutstreamAd properties,
 * and gives it a hand-written kotlinx.serialization serializer. The descriptor fixes eight
 * elements with short wire names, and serialize, deserialize and the seenItems bitmask all use the
 * same indices 0..7. adTelemetry and pixelUrls are optional: on write they are left out when equal
 * to their defaults unless the format asks for defaults, and on read they are rebuilt from those
 * defaults. Decoding tracks which elements arrived and throws MissingFieldException naming every
 * absent required one before the object is built.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.OutstreamAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element

@Serializable(with = SuppressedAdDto.Serializer::class)
class SuppressedAdDto(
    override val adId: String,
    private val adInstanceId: String,
    private val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId, adInstanceId, emptyList()),
    private val placementId: String,
    private val version: String,
    private val heightInPoints: Int,
    private val widthInPoints: Int,
    private val pixelUrls: List<String> = emptyList(),
) : OutstreamAd {
    /**
     * Each OutstreamAd property reads one private constructor field: clickUrl gives adInstanceId,
     * kind gives placementId, headline gives version, count and size give height and width, and
     * tags gives pixelUrls.
     */
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls

    /**
     * Stateless object reused for every encode and decode; descriptor and childSerializers must
     * keep the same element order as the indices used below.
     */
    object Serializer : GeneratedSerializer<SuppressedAdDto> {
        /**
         * The order of the eight element calls gives indices 0..7, the indices used by serialize,
         * deserialize and the seenItems bits.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SuppressedAdDTO") {
            // Wire names differ from property names (aid for adId, aiid for adInstanceId, pid for
            // placementId), and MissingFieldException reports these wire names.
            element<String>("aid")
            element<String>("aiid")
            element("adTelemetry", KxsAdTelemetry.serializer().descriptor, isOptional = true)
            element<String>("pid")
            element<String>("version")
            element<Int>("height")
            element<Int>("width")
            element<List<String>>("pixelUrls", isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                String.serializer(),
                KxsAdTelemetry.serializer(),
                String.serializer(),
                String.serializer(),
                Int.serializer(),
                Int.serializer(),
                ListSerializer(String.serializer()),
            )
        }

        override fun serialize(encoder: Encoder, value: SuppressedAdDto) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.adId)
                encodeStringElement(descriptor, 1, value.adInstanceId)
                // Omitted when it equals the default rebuilt from this value's adId and
                // adInstanceId, unless shouldEncodeElementDefault says the format wants defaults;
                // a reader then reconstructs the same default.
                if (shouldEncodeElementDefault(descriptor, 2) || value.adTelemetry != KxsAdTelemetry(value.adId, value.adInstanceId, emptyList())) encodeSerializableElement(descriptor, 2, KxsAdTelemetry.serializer(), value.adTelemetry)
                encodeStringElement(descriptor, 3, value.placementId)
                encodeStringElement(descriptor, 4, value.version)
                encodeIntElement(descriptor, 5, value.heightInPoints)
                encodeIntElement(descriptor, 6, value.widthInPoints)
                // An empty pixelUrls list is skipped in the same way, and deserialize turns a
                // missing list back into an empty one.
                if (shouldEncodeElementDefault(descriptor, 7) || value.pixelUrls != emptyList<String>()) encodeSerializableElement(descriptor, 7, ListSerializer(String.serializer()), value.pixelUrls)
            }
        }

        override fun deserialize(decoder: Decoder): SuppressedAdDto {
            return decoder.decodeStructure(descriptor) {
                // Bit i is set once element i has been read, for i in 0..7.
                var seenItems = 0b00000000
                // These lateinit locals are only read after the required-field check below has
                // confirmed that each one was assigned.
                lateinit var adId: String
                lateinit var adInstanceId: String
                var adTelemetry: KxsAdTelemetry? = null
                lateinit var placementId: String
                lateinit var version: String
                var heightInPoints: Int? = null
                var widthInPoints: Int? = null
                var pixelUrls: List<String>? = null
                // In sequential mode the format supplies all eight elements in order, so every bit
                // gets set and no default is used.
                when (decodeSequentially()) {
                    true -> {
                        adId = decodeStringElement(descriptor, 0).also { seenItems = seenItems or (1 shl 0) }
                        adInstanceId = decodeStringElement(descriptor, 1).also { seenItems = seenItems or (1 shl 1) }
                        adTelemetry = decodeSerializableElement(
                            descriptor,
                            2,
                            KxsAdTelemetry.serializer()
                        ).also { seenItems = seenItems or (1 shl 2) }
                        placementId = decodeStringElement(descriptor, 3).also { seenItems = seenItems or (1 shl 3) }
                        version = decodeStringElement(descriptor, 4).also { seenItems = seenItems or (1 shl 4) }
                        heightInPoints = decodeIntElement(descriptor, 5).also { seenItems = seenItems or (1 shl 5) }
                        widthInPoints = decodeIntElement(descriptor, 6).also { seenItems = seenItems or (1 shl 6) }
                        pixelUrls =
                            decodeSerializableElement(descriptor, 7, ListSerializer(String.serializer())).also {
                                seenItems = seenItems or (1 shl 7)
                            }
                    }

                    false -> {
                        while (true) {
                            when (val it = decodeElementIndex(descriptor)) {
                                0 -> adId = decodeStringElement(descriptor, 0).also { seenItems = seenItems or (1 shl 0) }
                                1 -> adInstanceId = decodeStringElement(descriptor, 1).also { seenItems = seenItems or (1 shl 1) }
                                // A repeated key passes the value decoded so far as previousValue;
                                // for the string and int elements, a repeat just overwrites the
                                // local.
                                2 -> adTelemetry = decodeSerializableElement(
                                    descriptor,
                                    2,
                                    KxsAdTelemetry.serializer(),
                                    adTelemetry
                                ).also { seenItems = seenItems or (1 shl 2) }
                                3 -> placementId = decodeStringElement(descriptor, 3).also { seenItems = seenItems or (1 shl 3) }
                                4 -> version = decodeStringElement(descriptor, 4).also { seenItems = seenItems or (1 shl 4) }
                                5 -> heightInPoints = decodeIntElement(descriptor, 5).also { seenItems = seenItems or (1 shl 5) }
                                6 -> widthInPoints = decodeIntElement(descriptor, 6).also { seenItems = seenItems or (1 shl 6) }
                                7 -> pixelUrls = decodeSerializableElement(
                                    descriptor,
                                    7,
                                    ListSerializer(String.serializer()),
                                    pixelUrls
                                ).also { seenItems = seenItems or (1 shl 7) }
                                CompositeDecoder.DECODE_DONE -> break
                                else -> throw kotlinx.serialization.SerializationException("An unknown field for index $it")
                            }
                        }
                    }
                }
                // All elements except the optional adTelemetry (bit 2) and pixelUrls (bit 7) are required
                if ((seenItems and 0b01111011) != 0b01111011) {
                    val missingValueBitmasks: Array<Int> = arrayOf(1, 2, 4, 8, 16, 32, 64, 128)
                    val missingValues: MutableList<String> = mutableListOf()
                    // Entry i of the array is 1 shl i, so i is also the descriptor index whose
                    // name is reported; the mask test excludes optional bits 2 and 7.
                    missingValueBitmasks.forEachIndexed { i, bitMask ->
                        if ((0b01111011 and bitMask) != 0 && (seenItems and bitMask) == 0) {
                            missingValues.add(descriptor.getElementName(i))
                        }
                    }
                    throw kotlinx.serialization.MissingFieldException(missingValues, this@Serializer.descriptor.serialName)
                }
                // Passing the check means the non-null asserts on height and width hold; absent
                // optional elements get the same defaults that serialize omits.
                SuppressedAdDto(
                    adId,
                    adInstanceId,
                    adTelemetry ?: KxsAdTelemetry(adId, adInstanceId, emptyList()),
                    placementId,
                    version,
                    heightInPoints!!,
                    widthInPoints!!,
                    pixelUrls ?: emptyList(),
                )
            }
        }
    }

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object {}

    /**
     * Compares all eight fields, the same fields hashCode combines, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuppressedAdDto) return false
        if (adId != other.adId) return false
        if (adInstanceId != other.adInstanceId) return false
        if (adTelemetry != other.adTelemetry) return false
        if (placementId != other.placementId) return false
        if (version != other.version) return false
        if (heightInPoints != other.heightInPoints) return false
        if (widthInPoints != other.widthInPoints) return false
        if (pixelUrls != other.pixelUrls) return false
        return true
    }

    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + adInstanceId.hashCode()
        result = 31 * result + adTelemetry.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + version.hashCode()
        // The Int fields are added as their own values in the usual 31-multiplier combination.
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        result = 31 * result + pixelUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsSuppressedAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, pixelUrls=$pixelUrls)"
    }
}
