package com.caltano.tsmc.data.identity

import vd.f_2
import vd.k_2
import vd.p_2
import vd.s_2
import xd.b_2

public class TSMCErrorResponseJsonAdapter(
  moshi: s_2,
) : f_2<TSMCErrorResponse>() {
  /**
   * The JSON key "status" maps to errorCode. Branch 0 is status and branch 1 is detail.
   */
  private val options: k_2.a_2 = k_2.a_2.a("status", "detail")

  /**
   * errorCode is a non-null Int, so a null status is rejected at the check below.
   */
  private val intAdapter: f_2<Int> = moshi.f<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "errorCode")

  private val stringAdapter: f_2<String> = moshi.f<String>(String::class.java,
      emptySet(), "detail")

  public override fun d(reader: k_2): TSMCErrorResponse {
    var errorCode: Int? = null
    var detail: String? = null
    reader.c()
    while (reader.j()) {
      when (reader.a0(options)) {
        0 -> {
            errorCode = intAdapter.d(reader)
            if (errorCode == null) {
              throw b_2.x("errorCode", "status", reader)
            }
          }
        1 -> {
            detail = stringAdapter.d(reader)
            if (detail == null) {
              throw b_2.x("detail", "detail", reader)
            }
          }
        -1 -> {
          // Unknown name, skip it.
          reader.j0()
          reader.m0()
        }
      }
    }
    reader.f()
    // A missing status or detail throws, with status checked first.
    return TSMCErrorResponse(
      errorCode = errorCode ?: throw b_2.o("errorCode", "status", reader),
      detail = detail ?: throw b_2.o("detail", "detail", reader)
    )
  }

  public override fun k(writer: p_2, value_: TSMCErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    // It is written back under "status", so a read-write round trip keeps the JSON key.
    writer.p("status")
    intAdapter.k(writer, value_.errorCode)
    writer.p("detail")
    stringAdapter.k(writer, value_.detail)
    writer.k()
  }

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(TSMCErrorResponse)".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TSMCErrorResponse").append(')')
  }
}
