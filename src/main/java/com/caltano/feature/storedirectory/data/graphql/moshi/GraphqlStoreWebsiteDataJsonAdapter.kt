/*
 * Converts GraphqlStoreWebsiteData to and from a JSON object with a "description" key and a
 * "value" key. fromJson reads the keys in any order, skips unknown ones, and builds the object
 * only after the closing brace. A missing description is allowed, but "value" must be present and
 * non-null. toJson writes the object's label property under "description".
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GraphqlStoreWebsiteDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlStoreWebsiteData>() {
    /**
     * selectName returns the position of a matched name in this list, so 0 and 1 here must stay in
     * line with the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "value")

    private val descriptionAdapter: JsonAdapter<String?> =
                moshi.adapter(String::class.java, emptySet(), "description")

    private val valueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "value")

    override fun fromJson(reader: JsonReader): GraphqlStoreWebsiteData {
        var description: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
  0 ->
             description = descriptionAdapter.fromJson(reader)

            // An explicit JSON null for "value" throws here at once, while a key that never
            // appears is caught by missingProperty after the loop.
            1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                "value", reader)

            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
  }
              }
        }
        reader.endObject()
        // For example, {"value":"x"} yields a null description and value "x", and
        // {"description":"d"} throws.
        return GraphqlStoreWebsiteData(
            description,
            value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlStoreWebsiteData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        // The label property is paired with the "description" key, so a write followed by a read
        // puts label back as the first constructor argument.
        descriptionAdapter.toJson(writer, value.label)

        writer.name("value")
        valueAdapter.toJson(writer, value.value)

        writer.endObject()
    }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GraphqlStoreWebsiteData").append(')')
      }
  }
