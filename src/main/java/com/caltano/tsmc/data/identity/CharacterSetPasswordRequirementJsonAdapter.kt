/*
 * Converts CharacterSetPasswordRequirement to and from JSON, and lets the type key be absent so
 * the Kotlin default applies. Parsing records in mask0 whether type was read. When type was read,
 * the public constructor is called. When it was not, the synthetic defaults constructor is found
 * by reflection, cached, and given the mask so it fills in type. The other three fields are
 * required in both paths. Writing always emits all four keys.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CharacterSetPasswordRequirementJsonAdapter(moshi: Moshi) :
  JsonAdapter<CharacterSetPasswordRequirement>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type", "description",
      "allowUnclassifiedCharacters", "characterSets")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Requesting Boolean with the StringBoolean qualifier makes Moshi resolve whatever adapter it
   * has registered for that qualified type, rather than the plain boolean adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType!!,
        setOf(StringBoolean()), "allowUnclassifiedCharacters")

  private val listAdapter: JsonAdapter<List<CharacterSet>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, CharacterSet::class.java),
        emptySet(), "characterSets")

  @Volatile
  private var constructorRef: Constructor<CharacterSetPasswordRequirement>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CharacterSetPasswordRequirement").append(')')
    }

  override fun fromJson(reader: JsonReader): CharacterSetPasswordRequirement {
    reader.beginObject()
    var type: String? = null
    var description: String? = null
    var allowUnclassifiedCharacters: Boolean? = null
    var characterSets: List<CharacterSet>? = null
    // Every bit starts set, and each set bit tells the defaults constructor to use the default for
    // that parameter; only bit 0, for type, is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) throw Util.unexpectedNull("type", "type",
            reader)
          // Clearing bit 0 marks type as supplied. For example, -1 and the inverse of 1 gives
          // 0xfffffffe.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) throw Util.unexpectedNull("description",
            "description", reader)
        }
        2 -> {
          allowUnclassifiedCharacters = booleanAdapter.fromJson(reader)
          if (allowUnclassifiedCharacters == null) throw Util.unexpectedNull(
              "allowUnclassifiedCharacters", "allowUnclassifiedCharacters", reader)
        }
        3 -> {
          characterSets = listAdapter.fromJson(reader)
          if (characterSets == null) throw Util.unexpectedNull("characterSets",
            "characterSets", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when type was read, so type is non-null here and the cast
    // cannot fail. Otherwise the mask stays -1 and the defaults path is taken.
    return if (mask0 == 0xfffffffe.toInt()) {
      CharacterSetPasswordRequirement(
          type = type as String,
          description = description ?: throw Util.missingProperty("description",
              "description", reader),
          allowUnclassifiedCharacters = allowUnclassifiedCharacters ?: throw Util.missingProperty(
              "allowUnclassifiedCharacters", "allowUnclassifiedCharacters", reader),
          characterSets = characterSets ?: throw Util.missingProperty("characterSets",
              "characterSets", reader)
      )
    } else {
      // The lookup signature is the four fields plus the int mask and the marker type, matching
      // the synthetic constructor Kotlin emits for default parameters.
      val localConstructor: Constructor<CharacterSetPasswordRequirement> =
          this.constructorRef ?:
          CharacterSetPasswordRequirement::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Missing required fields still throw before construction. The trailing null fills the
      // marker parameter, and the null type is replaced by the default because bit 0 is set.
      localConstructor.newInstance(
          type,
          description ?: throw Util.missingProperty("description", "description", reader),
          allowUnclassifiedCharacters ?: throw Util.missingProperty(
              "allowUnclassifiedCharacters", "allowUnclassifiedCharacters", reader),
          characterSets ?: throw Util.missingProperty("characterSets", "characterSets", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, characterSetPasswordRequirement:
      CharacterSetPasswordRequirement?) {
    if (characterSetPasswordRequirement == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, characterSetPasswordRequirement.type)
    writer.name("description")
    stringAdapter.toJson(writer, characterSetPasswordRequirement.description)
    writer.name("allowUnclassifiedCharacters")
    booleanAdapter.toJson(writer, characterSetPasswordRequirement.allowUnclassifiedCharacters)
    writer.name("characterSets")
    listAdapter.toJson(writer, characterSetPasswordRequirement.characterSets)
    writer.endObject()
  }
}
