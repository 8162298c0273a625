/*
 * Carries four optional wallet amounts, each as a nullable display string or a nullable cent
 * count. It converts them by position into RebatesWalletInfo and is serialized by a hand-written
 * kotlinx.serialization serializer, which the companion's serializer() returns. The descriptor
 * fixes element indices 0–3, and both serialize and deserialize use those indices as literals, so
 * the three must stay in step. Encoding leaves out null fields unless the format asks for
 * defaults. Decoding accepts any subset of the four fields and leaves each missing one null.
 */
package app.rebates.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import app.rebates2.RebatesWalletInfo

public data class RebateWalletInfoDto(
    public val cashbackDisplay: String? = null,
    public val cashbackInCents: Int? = null,
    public val expiringSoonDisplay: String? = null,
    public val expiringSoonInCents: Int? = null,
) {
    /**
     * The fields are passed by position, so their order must match the RebatesWalletInfo
     * constructor. Reordering either side could silently swap two values of the same type, such as
     * the two String? display fields or the two Int? cent fields.
     */
    public fun toWalletInfo(): RebatesWalletInfo =
        RebatesWalletInfo(
            cashbackDisplay,
            cashbackInCents,
            expiringSoonDisplay,
            expiringSoonInCents,
        )

    public companion object {
        // The serializer object is private, so this function is the only way code outside this
        // file can reach it.
        public fun serializer(): KSerializer<RebateWalletInfoDto> = RebateWalletInfoDtoSerializer
    }
}

@OptIn(ExperimentalSerializationApi::class)
private object RebateWalletInfoDtoSerializer : KSerializer<RebateWalletInfoDto> {
    /**
     * Declaration order here sets the indices: cashbackDisplay 0, cashbackInCents 1,
     * expiringSoonDisplay 2, expiringSoonInCents 3. Every element is marked optional, so input
     * without a key is accepted and that field decodes as null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.caltano.platform.feature.data.rebates.models.RebateWalletInfoDto") {
            element<String?>("cashbackDisplay", isOptional = true)
            element<Int?>("cashbackInCents", isOptional = true)
            element<String?>("expiringSoonDisplay", isOptional = true)
            element<Int?>("expiringSoonInCents", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: RebateWalletInfoDto) {
        encoder.encodeStructure(descriptor) {
            // A null field is written only when the format's configuration asks for defaults to be
            // encoded, while a non-null value is always written. For example, with cashbackDisplay
            // = null and cashbackInCents = 250 under a default-skipping format, only element 1 is
            // emitted.
            if (shouldEncodeElementDefault(descriptor, 0) || value.cashbackDisplay != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    String.serializer(),
                    value.cashbackDisplay,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.cashbackInCents != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    Int.serializer(),
                    value.cashbackInCents,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.expiringSoonDisplay != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    2,
                    String.serializer(),
                    value.expiringSoonDisplay,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.expiringSoonInCents != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    Int.serializer(),
                    value.expiringSoonInCents,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): RebateWalletInfoDto =
        decoder.decodeStructure(descriptor) {
            // Each local starts at null to match the constructor defaults, so an absent element
            // yields the same value as an omitted argument.
            var cashbackDisplay: String? = null
            var cashbackInCents: Int? = null
            var expiringSoonDisplay: String? = null
            var expiringSoonInCents: Int? = null
            if (decodeSequentially()) {
                // Formats that decode sequentially deliver every element in declaration order.
                cashbackDisplay =
                    decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        null,
                    )
                cashbackInCents =
                    decodeNullableSerializableElement(
                        descriptor,
                        1,
                        Int.serializer(),
                        null,
                    )
                expiringSoonDisplay =
                    decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        null,
                    )
                expiringSoonInCents =
                    decodeNullableSerializableElement(
                        descriptor,
                        3,
                        Int.serializer(),
                        null,
                    )
            } else {
                // Here the decoder reports which element comes next until DECODE_DONE, so elements
                // may arrive in any order or not at all. Each read overwrites its local, so if the
                // decoder yields the same key twice, the later value is the one kept.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        // Leaving the loop on DECODE_DONE is the only exit from the while (true).
                        // Any index outside 0–3 ends decoding with a SerializationException
                        // through the else branch.
                        CompositeDecoder.DECODE_DONE -> break
                        0 ->
                            cashbackDisplay =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    0,
                                    String.serializer(),
                                    cashbackDisplay,
                                )
                        1 ->
                            cashbackInCents =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    1,
                                    Int.serializer(),
                                    cashbackInCents,
                                )
                        2 ->
                            expiringSoonDisplay =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    2,
                                    String.serializer(),
                                    expiringSoonDisplay,
                                )
                        3 ->
                            expiringSoonInCents =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    3,
                                    Int.serializer(),
                                    expiringSoonInCents,
                                )
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // No required-field check is made, so all four properties may come out null, for
            // example when the input object is empty.
            RebateWalletInfoDto(
                cashbackDisplay = cashbackDisplay,
                cashbackInCents = cashbackInCents,
                expiringSoonDisplay = expiringSoonDisplay,
                expiringSoonInCents = expiringSoonInCents,
            )
        }
}
