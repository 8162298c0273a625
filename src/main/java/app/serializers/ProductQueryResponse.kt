/*
 * Maps a product query result, made of a data payload, an error message and a list of errors,
 * between its serialized form and the Product interface. The class keeps the three values as
 * private constructor properties that default to null, and exposes them through the getters value,
 * name and items. The companion Serializer treats all three elements as optional: decoding leaves
 * absent ones null, and encoding skips null ones unless the format asks for defaults to be
 * written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.serializers

import app.container.GraphqlError
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * With no arguments this gives a response whose three fields are all null. The serializer produces
 * the same thing when the input object is empty.
 */
@Serializable(with = ProductQueryResponse.Companion.Serializer::class)
class ProductQueryResponse(
    private val data: ProductResponseData? = null, private val error: String? = null,
    private val errors: List<GraphqlError>? = null
) : Product {
    /**
     * The getters rename the fields: data becomes value, errors becomes items, and error becomes
     * name (declared further down).
     */
    override val value: ProductResponseData?
        get() = data

    override val items: List<GraphqlError>?
        get() = errors

    /**
     * Two responses are equal when data, error and errors are all equal, comparing through the
     * getters, which return the fields unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductQueryResponse) return false
        if (value != other.value) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return if (items != other.items) {
            false
        } else true
    }

    override val name: String?
        get() = error


    /**
     * Hashes the same three values as equals, with 31 as the multiplier and 0 for nulls.
     */
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KxsGraphqlProductQueryResponse(data=$value, error=$name, errors=$items)"
    }

    // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    companion object {
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object Serializer : GeneratedSerializer<ProductQueryResponse> {
            /**
             * All three elements are registered as optional (true), so input may leave out any of
             * them. Unlike PriceTag, there is no seen mask and no missing-field check.
             */
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "com.caltano.platform.feature.products.graphql.KxsGraphqlProductQueryResponse",
                    this,
                    3
                ).apply {
                    addElement("data", true)
                    addElement("error", true)
                    addElement("errors", true)
                }

            /**
             * The order must match descriptor indices 0 to 2. Every entry is nullable because
             * every property is.
             */
            override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(
                    ProductResponseData.serializer().nullable,
                    String.serializer().nullable,
                    ListSerializer(PolymorphicSerializer(GraphqlError::class)).nullable,
                )
            }

            override fun deserialize(decoder: Decoder): ProductQueryResponse = decoder.decodeStructure(descriptor) {
                var data: ProductResponseData? = null
                var error: String? = null
                var errors: List<GraphqlError>? = null
                // In sequential mode all three elements are read in index order, each without a
                // previous value.
                if (decodeSequentially()) {
                    data = decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ProductResponseData.serializer(),
                        null
                    )
                    error = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                    errors = decodeNullableSerializableElement(
                        descriptor,
                        2,
                        ListSerializer(PolymorphicSerializer(GraphqlError::class)),
                        null
                    )
                } else {
                    // In keyed mode each index overwrites its variable, passing the value decoded
                    // so far as the previous value. Indices that never arrive keep their null. Any
                    // index other than 0 to 2 raises UnknownFieldException.
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> data = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                ProductResponseData.serializer(),
                                data
                            )

                            1 -> error = decodeNullableSerializableElement(descriptor, 1, String.serializer(), error)
                            2 -> errors = decodeNullableSerializableElement(
                                descriptor,
                                2,
                                ListSerializer(PolymorphicSerializer(GraphqlError::class)),
                                errors
                            )

                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // Elements missing from the input stay null
                ProductQueryResponse(data, error, errors)
            }

            /**
             * For example, with data set and both error fields null, and a format that does not
             * encode defaults, only "data" is written. Decoding that output gives back null for
             * the other two through their optional defaults.
             */
            override fun serialize(encoder: Encoder, value: ProductQueryResponse) {
                encoder.encodeStructure(descriptor) {
                    // Null elements are only written when defaults are encoded
                    if (shouldEncodeElementDefault(descriptor, 0) || value.value != null) {
                        encodeNullableSerializableElement(
                            descriptor,
                            0,
                            ProductResponseData.serializer(),
                            value.value
                        )
                    }
                    if (shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
                        encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
                    }
                    if (shouldEncodeElementDefault(descriptor, 2) || value.items != null) {
                        encodeNullableSerializableElement(
                            descriptor,
                            2,
                            ListSerializer(PolymorphicSerializer(GraphqlError::class)),
                            value.items
                        )
                    }
                }
            }
        }
    }
}
