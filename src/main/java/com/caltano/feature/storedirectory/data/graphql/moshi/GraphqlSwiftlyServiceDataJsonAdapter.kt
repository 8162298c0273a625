/*
 * Reads and writes GraphqlSwiftlyServiceData as a JSON object with four string keys. fromJson
 * walks the object once and keeps each recognised value in a local variable. It skips unknown keys
 * and builds the data class only after endObject. displayString and id are required, while
 * accessibilityString and imageIdentifier may be absent or null. toJson writes all four keys,
 * including null values. Two delegate adapters serve all four fields: the nullable one handles the
 * optional fields and the other handles the required ones.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GraphqlSwiftlyServiceDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphqlSwiftlyServiceData>() {
    /**
     * The index of each name (0 to 3) selects the matching branch in fromJson, so reordering this
     * list changes which field a value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessibilityString",
            "displayString", "id", "imageIdentifier")

    private val accessibilityStringAdapter: JsonAdapter<String?> =
                moshi.adapter(String::class.java, emptySet(), "accessibilityString")

    /**
     * This adapter is also used for id, since both required fields are plain strings.
     */
    private val displayStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "displayString")

    override fun fromJson(reader: JsonReader): GraphqlSwiftlyServiceData {
        var accessibilityString: String? = null
        var displayString_: String? = null
        var id_: String? = null
        var imageIdentifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
  0 ->
             accessibilityString = accessibilityStringAdapter.fromJson(reader)

            // A JSON null for a required key throws here straight away. An absent key is only
            // detected when the object is built below.
            1 -> displayString_ = displayStringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("displayString", "displayString", reader)

            2 -> id_ = displayStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                "id", reader)

            // imageIdentifier reuses the nullable adapter of accessibilityString, so null is
            // accepted.
            3 -> imageIdentifier = accessibilityStringAdapter.fromJson(reader)

            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
  }
              }
        }
        reader.endObject()
        // For example, {"displayString":"A","id":"7","extra":1} gives null accessibilityString and
        // imageIdentifier, and "extra" is skipped.
        return GraphqlSwiftlyServiceData(
            accessibilityString = accessibilityString,
            displayString =
                    displayString_ ?: throw Util.missingProperty("displayString", "displayString",
                    reader),
            id = id_ ?: throw Util.missingProperty("id", "id", reader),
            imageIdentifier = imageIdentifier
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlSwiftlyServiceData?) {
        if (value == null) {
            // A null root object is rejected, so nullable use needs the nullSafe wrapper named in
            // the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessibilityString")
        accessibilityStringAdapter.toJson(writer, value.accessibilityString)

        writer.name("displayString")
        displayStringAdapter.toJson(writer, value.displayString)

        writer.name("id")
        displayStringAdapter.toJson(writer, value.id)

        writer.name("imageIdentifier")
        accessibilityStringAdapter.toJson(writer, value.imageIdentifier)

        writer.endObject()
    }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GraphqlSwiftlyServiceData").append(')')
      }
  }
