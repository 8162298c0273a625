/*
 * Holds an employee id and date of birth for a JSON request; fromParts joins month and year with a
 * hyphen, each passed through padZeros with width 2.
 */
package com.caltano.tsmc.data.identity

import app.session.padZeros
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeExistsRequest(
    @Json(name = "employee_id") val employeeId: String,
    @Json(name = "date_of_birth") val dob: String
) {

  companion object {
    fun fromParts(employeeId: String, month: Int, year: Int): EmployeeExistsRequest {
      return EmployeeExistsRequest(
          employeeId = employeeId,
          dob = "${padZeros(month, 2)}-${padZeros(year, 2)}")
    }
  }
}
