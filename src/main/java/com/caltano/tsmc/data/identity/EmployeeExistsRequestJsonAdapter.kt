/*
 * Maps EmployeeExistsRequest to a JSON object with string keys employee_id and date_of_birth, both
 * required. One string adapter from Moshi serves both fields. fromJson loops over the keys in any
 * order and records each by its options index. Only after endObject does it check that both were
 * seen, so the whole object is consumed before a missing key is reported.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmployeeExistsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmployeeExistsRequest>() {
  /**
   * The order here sets the indexes in fromJson: 0 is employee_id, 1 is date_of_birth.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("employee_id", "date_of_birth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "employeeId")

  override fun fromJson(reader: JsonReader): EmployeeExistsRequest {
    var employeeId: String? = null
    var dob: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          employeeId = stringAdapter.fromJson(reader)
          if (employeeId == null) {
            throw Util.unexpectedNull("employeeId", "employee_id", reader)
          }
        }
        1 -> {
          dob = stringAdapter.fromJson(reader)
          if (dob == null) {
            throw Util.unexpectedNull("dob", "date_of_birth", reader)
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
    // Absent keys are checked in declaration order, so an empty object reports employee_id as
    // missing, not date_of_birth.
    if (employeeId == null) {
      throw Util.missingProperty("employeeId", "employee_id", reader)
    }
    if (dob == null) {
      throw Util.missingProperty("dob", "date_of_birth", reader)
    }
    return EmployeeExistsRequest(
        employeeId = employeeId,
        dob = dob
    )
  }

  override fun toJson(writer: JsonWriter, request: EmployeeExistsRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("employee_id")
    stringAdapter.toJson(writer, request.employeeId)
    writer.name("date_of_birth")
    stringAdapter.toJson(writer, request.dob)
    writer.endObject()
  }

  /**
   * 43 is the exact length: 21 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EmployeeExistsRequest").append(')')
    }
}
