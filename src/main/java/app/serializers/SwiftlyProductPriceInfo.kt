/*
 * Holds a labeled price entry of code, id, type and an optional value, exposed through Labeled as
 * key, label, type and value. A hand-built kotlinx.serialization serializer reads and writes the
 * entry. Decoding collects the fields by index into local variables, setting one bit per field,
 * and checks that the three fields without defaults are present before building the object.
 * Encoding opens a structure and delegates to write$Self. The descriptor, childSerializers,
 * deserialize and write$Self share the element order code, id, type, value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import promo.catalog.Labeled

@Suppress(
  "OBJECT_IS_USED_BEFORE_DECLARED",
  "KotlinRedundantDiagnosticSuppress",
  "RedundantVisibilityModifier",
  "unused",
)
/**
 * code, id and type have no defaults and must be present when decoding. value defaults to null.
 */
@Serializable(with = SwiftlyProductPriceInfo.Serializer::class)
internal class SwiftlyProductPriceInfo(
  @SerialName("code")
  override val key: String,
  @SerialName("id")
  override val label: String,
  @SerialName("type")
  override val type: String,
  @SerialName("value")
  override val value: String? = null
) : Labeled {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SwiftlyProductPriceInfo) return false
    if (key != other.key) return false
    if (label != other.label) return false
    if (type != other.type) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = key.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + (value?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KxsSwiftlyProductPriceInfo(code=$key, id=$label, type=$type, value=$value)"
  }

  @OptIn(kotlinx.serialization.InternalSerializationApi::class)
  internal object Serializer : GeneratedSerializer<SwiftlyProductPriceInfo> {
    /**
     * The second argument marks optional elements, and only value is optional. This matches the
     * bits checked after decoding.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("PriceInfo", this, 4).apply {
      addElement("code", false)
      addElement("id", false)
      addElement("type", false)
      addElement("value", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): SwiftlyProductPriceInfo {
      val struct = decoder.beginStructure(descriptor)
      // Bit layout: 1 code, 2 id, 4 type, 8 value.
      var bitMask = 0
      var a: String? = null
      var b: String? = null
      var c: String? = null
      var d: String? = null

      // In sequential mode all four elements arrive in descriptor order, so every bit ends up set.
      if (struct.decodeSequentially()) {
        a = struct.decodeStringElement(descriptor, 0)
        bitMask = bitMask or 1
        b = struct.decodeStringElement(descriptor, 1)
        bitMask = bitMask or 2
        c = struct.decodeStringElement(descriptor, 2)
        bitMask = bitMask or 4
        d = struct.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
        bitMask = bitMask or 8
      } else {
        loop@ while (true) {
          val idx = struct.decodeElementIndex(descriptor)
          when (idx) {
            -1 -> break@loop
            0 -> {
              // The required strings are decoded directly. A repeated key simply overwrites the
              // earlier string.
              a = struct.decodeStringElement(descriptor, 0)
              bitMask = bitMask or 1
            }
            1 -> {
              b = struct.decodeStringElement(descriptor, 1)
              bitMask = bitMask or 2
            }
            2 -> {
              c = struct.decodeStringElement(descriptor, 2)
              bitMask = bitMask or 4
            }
            3 -> {
              // Only the nullable value passes its earlier result back to the decoder.
              d = struct.decodeNullableSerializableElement(descriptor, 3, StringSerializer, d)
              bitMask = bitMask or 8
            }
            else -> throw UnknownFieldException(idx)
          }
        }
      }

      struct.endStructure(descriptor)

      // code, id and type are required
      if (7 != (bitMask and 7)) {
        // For example, input with only code and type gives bitMask 1 or 4 = 5, and 5 and 7 = 5,
        // which is not 7, so this throws for the missing id. Bit 8 is masked off, so a missing
        // value never fails.
        throwMissingFieldException(bitMask, 7, descriptor)
      }

      // After the check, a, b and c were each assigned a non-null string, so the !! assertions
      // hold.
      return SwiftlyProductPriceInfo(
        key = a!!,
        label = b!!,
        type = c!!,
        value = d
      )
    }

    override fun serialize(encoder: Encoder, value: SwiftlyProductPriceInfo) {
      val struct = encoder.beginStructure(descriptor)
      SwiftlyProductPriceInfo.`write$Self`(value, struct, descriptor)
      struct.endStructure(descriptor)
    }
  }

  companion object {
    // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    fun `write$Self`(self: SwiftlyProductPriceInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
      // The three required strings are always written. value is skipped when null unless the
      // format asks for defaults.
      output.encodeStringElement(serialDesc, 0, self.key)
      output.encodeStringElement(serialDesc, 1, self.label)
      output.encodeStringElement(serialDesc, 2, self.type)
      if (output.shouldEncodeElementDefault(serialDesc, 3) || self.value != null) {
        output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.value)
      }
    }
  }
}
