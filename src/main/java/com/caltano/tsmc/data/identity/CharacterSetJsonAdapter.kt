/*
 * Converts CharacterSet to and from a JSON object with the keys characters and minCount. Each
 * value goes through an adapter taken from the supplied Moshi. fromJson accepts the keys in any
 * order and skips unknown ones. It fails on an explicit JSON null or on a missing key. toJson
 * always writes both keys, in a fixed order.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CharacterSetJsonAdapter(moshi: Moshi) : JsonAdapter<CharacterSet>() {

  /**
   * The order of these names sets the indexes 0 and 1 that fromJson's when matches, so reordering
   * them would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("characters", "minCount")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "characters")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minCount")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CharacterSet").append(')')
    }

  override fun fromJson(reader: JsonReader): CharacterSet {
    reader.beginObject()
    var characters: String? = null
    var minCount: Int? = null
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options; both that name and its whole value are
      // skipped so parsing continues.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          characters = stringAdapter.fromJson(reader)
          if (characters == null) throw Util.unexpectedNull("characters",
            "characters", reader)
        }
        1 -> {
          minCount = intAdapter.fromJson(reader)
          if (minCount == null) throw Util.unexpectedNull("minCount",
            "minCount", reader)
        }
      }
    }
    reader.endObject()
    // These checks run after the object closes, so a key that never appeared is reported as
    // missing, unlike a null value, which is caught earlier.
    if (characters == null) throw Util.missingProperty("characters",
      "characters", reader)
    if (minCount == null) throw Util.missingProperty("minCount", "minCount",
      reader)
    return CharacterSet(
        characters = characters,
        minCount = minCount
    )
  }

  override fun toJson(writer: JsonWriter, characterSet: CharacterSet?) {
    // The adapter itself never writes JSON null; callers needing nullable output must wrap it with
    // nullSafe.
    if (characterSet == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("characters")
    stringAdapter.toJson(writer, characterSet.characters)
    writer.name("minCount")
    intAdapter.toJson(writer, characterSet.minCount)
    writer.endObject()
  }
}
