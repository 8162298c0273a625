/*
 * Converts TSMCUpdatePasswordRequest to and from JSON with keys schemas, currentPassword and
 * newPassword. Because schemas has a default, fromJson records in a bit mask whether it was read.
 * It then calls either the primary constructor or, when schemas was absent, the synthetic defaults
 * constructor, which it finds by reflection and caches. toJson always writes all three keys.
 */
package com.caltano.tsmc.data.identity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TSMCUpdatePasswordRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TSMCUpdatePasswordRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("schemas", "currentPassword",
      "newPassword")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "schemas")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "currentPassword")

  /**
   * Cached reflective constructor, looked up on first use. It is volatile so a reference stored by
   * one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<TSMCUpdatePasswordRequest>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): TSMCUpdatePasswordRequest {
    // Bit 0 stays set while schemas is left to its default value.
    var mask0 = -1
    var schemas: List<String>? = null
    var currentPassword: String? = null
    var newPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            schemas = listOfStringAdapter.fromJson(reader)
            if (schemas == null) {
              throw Util.unexpectedNull("schemas", "schemas", reader)
            }
            // Clearing bit 0 marks schemas as supplied, turning -1 into -2.
            mask0 = mask0 and 1.inv()
          }
        1 -> {
            currentPassword = stringAdapter.fromJson(reader)
            if (currentPassword == null) {
              throw Util.unexpectedNull("currentPassword", "currentPassword", reader)
            }
          }
        2 -> {
            newPassword = stringAdapter.fromJson(reader)
            if (newPassword == null) {
              throw Util.unexpectedNull("newPassword", "newPassword", reader)
            }
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when the input has schemas, mask0 is -2, which equals 1.inv(), so the direct call
    // runs. The cast holds because bit 0 is only cleared after a non-null read.
    if (mask0 == 1.inv()) {
      // Every defaulted parameter was read, so the primary constructor is enough.
      return TSMCUpdatePasswordRequest(
          schemas = schemas as List<String>,
          currentPassword = currentPassword ?: throw Util.missingProperty("currentPassword",
              "currentPassword", reader),
          newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader)
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<TSMCUpdatePasswordRequest> = this.constructorRef
        ?: TSMCUpdatePasswordRequest::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The lookup's parameter types match the synthetic constructor: the three properties, the int
    // mask, then the marker, passed as null. Example: input without schemas leaves mask0 at -1, so
    // null goes in for schemas and the set bit 0 makes the constructor use the default list.
    return localConstructor.newInstance(
        schemas,
        currentPassword ?: throw Util.missingProperty("currentPassword", "currentPassword", reader),
        newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader),
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TSMCUpdatePasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schemas")
    listOfStringAdapter.toJson(writer, value_.schemas)
    writer.name("currentPassword")
    stringAdapter.toJson(writer, value_.currentPassword)
    writer.name("newPassword")
    stringAdapter.toJson(writer, value_.newPassword)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact result length: 21 characters of prefix, 25 of class name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TSMCUpdatePasswordRequest").append(')')
  }
}
