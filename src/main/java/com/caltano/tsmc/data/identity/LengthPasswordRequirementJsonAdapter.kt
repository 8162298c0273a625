/*
 * Converts LengthPasswordRequirement to and from JSON with Moshi. fromJson rejects a JSON null for
 * any key and fails if description or either length is missing. A missing type is allowed and
 * recorded in mask0. When type is present the primary constructor is called; when it is absent,
 * the cached reflective defaults constructor fills in the declared default. toJson always writes
 * all four keys.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class LengthPasswordRequirementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LengthPasswordRequirement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "description",
      "maxPasswordLength", "minPasswordLength")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      setOf<Annotation>(StringInt()), "maxPasswordLength")

  @Volatile
  private var constructorRef: Constructor<LengthPasswordRequirement>? = null

  /**
   * 47 is the exact result length: 21 for GeneratedJsonAdapter(, 25 for the class name and one for
   * the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LengthPasswordRequirement").append(')') }

  override fun fromJson(reader: JsonReader): LengthPasswordRequirement {
    var type: String? = null
    var description: String? = null
    var maxPasswordLength: Int? = null
    var minPasswordLength: Int? = null
    // Only bit 0, for type, is tracked, because type is the only parameter with a default; the
    // other three are required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws unexpectedNull here, while an absent key is caught after
          // the loop by missingProperty, so the two cases raise different errors.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description", "description", reader)
        2 -> maxPasswordLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "maxPasswordLength", "maxPasswordLength", reader)
        3 -> minPasswordLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "minPasswordLength", "minPasswordLength", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so type was read and is non-null, which is why type!!
    // cannot fail. Example: a body without type leaves mask0 at -1 and goes to the else branch,
    // where type gets its default "length".
    return if (mask0 == 0xfffffffe.toInt()) {
      LengthPasswordRequirement(
        type = type!!, description =
        description ?: throw Util.missingProperty("description", "description", reader),
        maxPasswordLength =
        maxPasswordLength ?: throw Util.missingProperty("maxPasswordLength",
        "maxPasswordLength", reader), minPasswordLength = minPasswordLength ?:
        throw Util.missingProperty("minPasswordLength", "minPasswordLength", reader)
      )
    } else {
      // The defaults constructor takes the four values, the mask and a marker. type is passed as
      // null and bit 0 makes the constructor ignore it, while the required fields are still
      // checked before the call.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LengthPasswordRequirement>? = constructorRef
      (localConstructor ?: LengthPasswordRequirement::class.java.getDeclaredConstructor(
          String::class.java,
      String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
          type, description ?: throw Util.missingProperty("description", "description", reader),
      maxPasswordLength ?: throw Util.missingProperty("maxPasswordLength", "maxPasswordLength",
          reader), minPasswordLength ?: throw Util.missingProperty("minPasswordLength",
          "minPasswordLength", reader), mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LengthPasswordRequirement?) {
    // Null input throws; wrapping with nullSafe is how a null value is allowed.
    val value_ = Objects.requireNonNull<LengthPasswordRequirement>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // type is written even when it holds its default, so the output always carries all four keys.
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("maxPasswordLength")
    intAdapter.toJson(writer, value_.maxPasswordLength)
    writer.name("minPasswordLength")
    intAdapter.toJson(writer, value_.minPasswordLength)
    writer.endObject()
  }
}
