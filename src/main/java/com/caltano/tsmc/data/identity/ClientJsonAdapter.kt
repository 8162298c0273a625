/*
 * Converts Client to and from a JSON object whose description and name keys are both required
 * strings; one String adapter serves both fields. Reading accepts the keys in any order and skips
 * unknown keys. It throws on a null value or a missing key. Writing always emits description and
 * then name.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClientJsonAdapter(moshi: Moshi) : JsonAdapter<Client>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "description")

  override fun toString(): String {
    return buildString(28) {
      append("GeneratedJsonAdapter(").append("Client").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Client {
    reader.beginObject()
    var description: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      // The when cases 0 and 1 follow the order of names in options; -1 means an unrecognised key.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            val exception = Util.unexpectedNull("description",
                "description", reader)
            throw exception
          }

        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            val exception = Util.unexpectedNull("name",
                "name", reader)
            throw exception
          }

        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, which is reported only after endObject
    // as a missing property.
    if (description == null) {
      throw Util.missingProperty("description", "description", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    return Client(
        description = description,
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, client: Client?) {
    // Null input is rejected rather than written as JSON null; nullSafe is needed for nullable
    // values.
    if (client == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, client.description)
    writer.name("name")
    stringAdapter.toJson(writer, client.name)
    writer.endObject()
  }
}
