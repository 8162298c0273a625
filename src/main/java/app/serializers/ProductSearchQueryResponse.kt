/*
 * ProductSearchQueryResponse pairs an optional ProductSearchResponseData with an optional error
 * string and an optional list of GraphqlError. It exposes these as the ProductCollection
 * properties value, name and items, while the wire names stay data, error and errors. The nested
 * serializer decodes elements sequentially or by index and builds a bit mask of the ones present.
 * It passes that mask to the secondary constructor, which nulls the absent ones. Encoding opens a
 * structure and calls the companion's write, which skips null elements unless the format asks for
 * defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package app.serializers

import app.container.GraphqlError
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer

/**
 * The constructor parameters are plain parameters, not properties. Their values live only in the
 * three overriding properties below, and all three may be null together.
 */
public class ProductSearchQueryResponse public constructor(
    data: ProductSearchResponseData? = null, 
    error: String? = null, 
    errors: List<GraphqlError>? = null
) : ProductCollection
{
    // Each property takes a parameter of a different name: data becomes value, error becomes name
    // and errors becomes items. The serial names, write and toString keep the parameter names.
    public override val value: ProductSearchResponseData? = data
    public override val name: String? = error
    public override val items: List<GraphqlError>? = errors

    // Used by the serializer: elements whose bit is not set in seen0 were absent and stay null.
    public constructor(
        seen0: Int,
        data: ProductSearchResponseData?,
        error: String?,
        errors: List<GraphqlError>?,
        serializationConstructorMarker: SerializationConstructorMarker?
    ) : this(
        if (seen0 and 1 == 0) null else data,
        if (seen0 and 2 == 0) null else error,
        if (seen0 and 4 == 0) null else errors
    )

    // Compares value, name and items in turn. The lists are compared with List equality, so two
    // responses with equal errors in the same order are equal.
    public operator override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSearchQueryResponse) return false
        if (value != other.value) return false
        if (name != other.name) return false
        if (items != other.items) return false
        return true
    }

    // Uses the same three values as equals, with a 31 multiplier, and treats null as 0. A response
    // with only name set hashes to 31 times the string's hash.
    public override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    // Labels fields by their serial names rather than by property names, so the output reads like
    // the wire form.
    public override fun toString(): String {
        return "KxsGraphqlProductSearchQueryResponse(data=$value, error=$name, errors=$items)"
    }

    @Suppress(names = arrayOf("RedundantVisibilityModifier", "RedundantUnitReturnType"))
    public object ProductSearchQueryResponseSerializer : GeneratedSerializer<ProductSearchQueryResponse> {
        /**
         * The order here fixes indexes 0 to 2 for deserialize, write and childSerializers. All
         * three elements are optional, so a payload with none of them decodes to an all-null
         * response.
         */
        public override val descriptor: SerialDescriptor  = PluginGeneratedSerialDescriptor("com.caltano.platform.feature.products.graphql.KxsGraphqlProductSearchQueryResponse",
                this, 3).apply {
        addElement("data", true)
        addElement("error", true)
        addElement("errors", true)
        }

        /**
         * data uses ProductSearchResponseData's own serializer, not a polymorphic one. errors is a list
         * of polymorphic GraphqlError, and the whole list is nullable.
         */
        public override fun childSerializers(): Array<KSerializer<*>>  = arrayOf(ProductSearchResponseData.serializer().nullable, StringSerializer.nullable, ArrayListSerializer(PolymorphicSerializer(GraphqlError::class)).nullable)

        /**
         * The element types differ by index: 0 uses ProductSearchResponseData's serializer, 1 uses
         * StringSerializer and 2 uses a list of polymorphic GraphqlError. Each decode call must
         * use the serializer matching its index.
         */
        public override fun deserialize(decoder: Decoder): ProductSearchQueryResponse {
    			val descriptor = descriptor
    			@Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
    			var bitField0 = 0
    			var local0: ProductSearchResponseData? = null
    			var local1: String? = null
    			var local2: List<GraphqlError>? = null
    			// In sequential mode, all three elements are read in index order and the mask ends
    			// at 7 (1+2+4).
    			if (decoder.decodeSequentially()) {
    				local0 = decoder.decodeNullableSerializableElement(descriptor, 0, ProductSearchResponseData.serializer(), local0)
    				bitField0 = bitField0 or 1
    				local1 = decoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
    				bitField0 = bitField0 or 2
    				local2 = decoder.decodeNullableSerializableElement(descriptor, 2, ArrayListSerializer(PolymorphicSerializer(GraphqlError::class)), local2)
    				bitField0 = bitField0 or 4
    			} else {
    				// Reads elements in whatever order the format gives them until DECODE_DONE. A
    				// repeated index replaces the earlier value, and any index above 2 throws
    				// UnknownFieldException.
    				while (true) {
    					val index = decoder.decodeElementIndex(descriptor)
    					when (index) {
    						0 -> {
    							local0 = decoder.decodeNullableSerializableElement(descriptor, 0, ProductSearchResponseData.serializer(), local0)
    							bitField0 = bitField0 or 1
    						}
    						1 -> {
    							local1 = decoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
    							bitField0 = bitField0 or 2
    						}
    						2 -> {
    							local2 = decoder.decodeNullableSerializableElement(descriptor, 2, ArrayListSerializer(PolymorphicSerializer(GraphqlError::class)), local2)
    							bitField0 = bitField0 or 4
    						}
    						CompositeDecoder.DECODE_DONE -> break
    						else -> throw UnknownFieldException(index)
    					}
    				}
    			}
    			decoder.endStructure(descriptor)
    			// For example, a payload with only errors gives mask 4, so value and name become
    			// null and items keeps the decoded list. The final null is the constructor marker.
    			return ProductSearchQueryResponse(bitField0, local0, local1, local2, null)
        }

        /**
         * Opens the structure, lets write choose which elements to emit, then closes it. The order
         * of those three steps is required by the encoder.
         */
        public override fun serialize(encoder: Encoder, value: ProductSearchQueryResponse): Unit  {
    			val descriptor = descriptor
    			@Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
    			write(value, encoder, descriptor)
    			encoder.endStructure(descriptor)
        }
    }

    public companion object {
        @Suppress(names = arrayOf("RedundantVisibilityModifier"))
        public final fun write(
                self: ProductSearchQueryResponse, 
                output: CompositeEncoder, 
                serialDesc: SerialDescriptor
                ): Unit  {
    			// Writes an element when it is non-null or the format encodes defaults. An omitted
    			// null element decodes back to null, so a round trip preserves it.
    			if (output.shouldEncodeElementDefault(serialDesc, 0) || self.value != null) {
    				output.encodeNullableSerializableElement(serialDesc, 0, ProductSearchResponseData.serializer(), self.value)
    			}
    			if (output.shouldEncodeElementDefault(serialDesc, 1) || self.name != null) {
    				output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, self.name)
    			}
    			if (output.shouldEncodeElementDefault(serialDesc, 2) || self.items != null) {
    				output.encodeNullableSerializableElement(serialDesc, 2, ArrayListSerializer(PolymorphicSerializer(GraphqlError::class)), self.items)
    			}
        }

        @Suppress(names = arrayOf("RedundantVisibilityModifier", "RedundantUnitReturnType", "PublicApiImplicitType"))
        public fun serializer(): KSerializer<ProductSearchQueryResponse>  {
    			// Returns the one serializer object, which keeps the descriptor instance shared.
    			return ProductSearchQueryResponseSerializer
        }
    }
}
