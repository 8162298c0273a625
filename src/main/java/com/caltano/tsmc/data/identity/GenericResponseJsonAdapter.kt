/*
 * Converts GenericResponse to and from JSON with Moshi. fromJson matches each key against options
 * and hands its value to one of three delegate adapters built once in the constructor. It also
 * records in mask1 which of the last three properties appeared, and that mask chooses between the
 * primary constructor and a cached reflective defaults constructor. toJson writes all seven keys
 * in a fixed order.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class GenericResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenericResponse>() {
  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson depend on this order. Reordering or inserting a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("return_code", "return_message",
      "user_message", "status_code", "errorMessage", "errorType", "stackTrace")

  /**
   * Requested with the StringInt qualifier, so the Moshi instance supplies whatever adapter is
   * registered for that annotation. One instance serves both return_code and status_code, and the
   * last argument only names the property in error messages.
   */
  private val nullableIntAtStringIntAdapter:
      JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      setOf<Annotation>(StringInt()), "returnCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "returnMessage")

  /**
   * Built from a nested parameterized type, so Moshi composes a list adapter around a
   * list-of-String adapter for stackTrace.
   */
  private val nullableListOfNullableListOfNullableStringAdapter: JsonAdapter<List<List<String>>?> =
      moshi.adapter<List<List<String>>?>(
      Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      String::class.java)), emptySet(), "stackTrace")

  @Volatile
  private var constructorRef: Constructor<GenericResponse>? = null

  /**
   * Capacity 37 is the exact length of the result: 21 for GeneratedJsonAdapter(, 15 for
   * GenericResponse and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GenericResponse").append(')') }

  override fun fromJson(reader: JsonReader): GenericResponse {
    var returnCode: Int? = null
    var returnMessage: String? = null
    var userMessage: String? = null
    var statusCode: Int? = null
    var errorMessage: String? = null
    var errorType: String? = null
    var stackTrace: List<List<String>>? = null
    // All 32 bits start set, and reading errorMessage, errorType or stackTrace clears bit 4, 5 or
    // 6. The first four properties never touch the mask, so when absent they are simply passed as
    // null. A repeated key overwrites the earlier value.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> returnCode =
            nullableIntAtStringIntAdapter.fromJson(reader)
        1 -> returnMessage = nullableStringAdapter.fromJson(reader)
        2 -> userMessage = nullableStringAdapter.fromJson(reader)
        3 -> statusCode =
            nullableIntAtStringIntAdapter.fromJson(reader)
        4 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000010.inv()
        }
        5 -> {
          errorType = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000020.inv()
        }
        6 -> {
          stackTrace = nullableListOfNullableListOfNullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000040.inv()
        }
        -1 -> {
          // Keys not in options are discarded together with their whole value, so parsing
          // continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff8f has every bit set except 0x10, 0x20 and 0x40, so this branch runs only when all
    // three tracked keys appeared. Example: a body with only errorMessage leaves mask1 at
    // 0xffffffef, and the else branch builds the object instead.
    return if (mask1 == 0xffffff8f.toInt()) {
      GenericResponse(
        returnCode = returnCode,
        returnMessage = returnMessage,
        userMessage = userMessage,
        statusCode = statusCode,
        errorMessage = errorMessage,
        errorType = errorType,
        stackTrace = stackTrace
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the seven values, the mask and a marker.
      // Each set bit tells it to ignore the passed value and use that parameter's declared
      // default, so an absent errorType or stackTrace gets its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GenericResponse>? = constructorRef
      (localConstructor ?: GenericResponse::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
      String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }).newInstance(
        returnCode,
      returnMessage, userMessage, statusCode, errorMessage, errorType, stackTrace, mask1, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GenericResponse?) {
    // A null value throws with this message instead of writing JSON null; wrapping the adapter
    // with nullSafe handles null before this point.
    val value_ = Objects.requireNonNull<GenericResponse>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // Every key is written in this fixed order even when its value is null. The writer's
    // serializeNulls setting decides whether a null entry appears in the output.
    writer.name("return_code")
    nullableIntAtStringIntAdapter.toJson(
        writer, value_.returnCode)
    writer.name("return_message")
    nullableStringAdapter.toJson(writer, value_.returnMessage)
    writer.name("user_message")
    nullableStringAdapter.toJson(writer, value_.userMessage)
    writer.name("status_code")
    nullableIntAtStringIntAdapter.toJson(
        writer, value_.statusCode)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("errorType")
    nullableStringAdapter.toJson(writer, value_.errorType)
    writer.name("stackTrace")
    nullableListOfNullableListOfNullableStringAdapter.toJson(writer, value_.stackTrace)
    writer.endObject()
  }
}
