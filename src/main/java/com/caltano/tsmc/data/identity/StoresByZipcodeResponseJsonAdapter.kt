package com.caltano.tsmc.data.identity

import vd.f_2
import vd.k_2
import vd.p_2
import vd.s_2
import vd.v_2
import xd.b_2

public class StoresByZipcodeResponseJsonAdapter(
  moshi: s_2,
) : f_2<StoresByZipcodeResponse>() {
  /**
   * Branch numbers follow this order: 0 result, 1 return_code, 2 return_message, 3 user_message.
   */
  private val options: k_2.a_2 = k_2.a_2.a("result", "return_code",
      "return_message", "user_message")

  private val listOfZipCodeResultAdapter: f_2<List<ZipCodeResult>> =
      moshi.f<List<ZipCodeResult>>(v_2.j(List::class.java,
      ZipCodeResult::class.java), emptySet(), "result")

  /**
   * One string adapter serves all three string fields.
   */
  private val stringAdapter: f_2<String> = moshi.f<String>(String::class.java,
      emptySet(), "returnCode")

  /**
   * Keys may come in any order. A repeated key overwrites the earlier value.
   */
  public override fun d(reader: k_2): StoresByZipcodeResponse {
    var result: List<ZipCodeResult>? = null
    var returnCode: String? = null
    var returnMessage: String? = null
    var userMessage: String? = null
    reader.c()
    while (reader.j()) {
      when (reader.a0(options)) {
        0 -> {
            result = listOfZipCodeResultAdapter.d(reader)
            if (result == null) {
              throw b_2.x("result", "result", reader)
            }
          }
        1 -> {
            returnCode = stringAdapter.d(reader)
            if (returnCode == null) {
              throw b_2.x("returnCode", "return_code", reader)
            }
          }
        2 -> {
            returnMessage = stringAdapter.d(reader)
            if (returnMessage == null) {
              throw b_2.x("returnMessage", "return_message", reader)
            }
          }
        3 -> {
            userMessage = stringAdapter.d(reader)
            if (userMessage == null) {
              throw b_2.x("userMessage", "user_message", reader)
            }
          }
        -1 -> {
          // Unknown name, skip it.
          reader.j0()
          reader.m0()
        }
      }
    }
    // Any missing field throws here. Arguments run in declaration order, so the first missing one
    // is reported.
    reader.f()
    return StoresByZipcodeResponse(
      result = result ?: throw b_2.o("result", "result", reader),
      returnCode = returnCode ?: throw b_2.o("returnCode", "return_code", reader),
      returnMessage = returnMessage ?: throw b_2.o("returnMessage", "return_message",
          reader),
      userMessage = userMessage ?: throw b_2.o("userMessage", "user_message", reader)
    )
  }

  public override fun k(writer: p_2, value_: StoresByZipcodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, and all four are always present.
    writer.d()
    writer.p("result")
    listOfZipCodeResultAdapter.k(writer, value_.result)
    writer.p("return_code")
    stringAdapter.k(writer, value_.returnCode)
    writer.p("return_message")
    stringAdapter.k(writer, value_.returnMessage)
    writer.p("user_message")
    stringAdapter.k(writer, value_.userMessage)
    writer.k()
  }

  /**
   * 45 is the exact length of "GeneratedJsonAdapter(StoresByZipcodeResponse)".
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StoresByZipcodeResponse").append(')')
  }
}
