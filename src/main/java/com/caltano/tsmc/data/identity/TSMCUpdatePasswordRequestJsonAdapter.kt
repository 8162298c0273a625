package com.caltano.tsmc.data.identity

import java.lang.reflect.Constructor
import vd.f_2
import vd.k_2
import vd.p_2
import vd.s_2
import vd.v_2
import xd.b_2

public class TSMCUpdatePasswordRequestJsonAdapter(
  moshi: s_2,
) : f_2<TSMCUpdatePasswordRequest>() {
  private val options: k_2.a_2 = k_2.a_2.a("schemas", "currentPassword",
      "newPassword")

  private val listOfStringAdapter: f_2<List<String>> =
      moshi.f<List<String>>(v_2.j(List::class.java, String::class.java),
      emptySet(), "schemas")

  private val stringAdapter: f_2<String> = moshi.f<String>(String::class.java,
      emptySet(), "currentPassword")

  /**
   * Cached after the first defaulted read. Volatile, so a race can at worst look the constructor
   * up twice.
   */
  @Volatile
  private var constructorRef: Constructor<TSMCUpdatePasswordRequest>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun d(reader: k_2): TSMCUpdatePasswordRequest {
    // Bit 0 stays set while schemas is left to its default value.
    var mask0 = -1
    var schemas: List<String>? = null
    var currentPassword: String? = null
    var newPassword: String? = null
    reader.c()
    while (reader.j()) {
      when (reader.a0(options)) {
        0 -> {
            schemas = listOfStringAdapter.d(reader)
            if (schemas == null) {
              throw b_2.x("schemas", "schemas", reader)
            }
            // Clearing bit 0 turns -1 into -2, which is 1.inv(), and marks schemas as supplied.
            mask0 = mask0 and 1.inv()
          }
        1 -> {
            currentPassword = stringAdapter.d(reader)
            if (currentPassword == null) {
              throw b_2.x("currentPassword", "currentPassword", reader)
            }
          }
        2 -> {
            newPassword = stringAdapter.d(reader)
            if (newPassword == null) {
              throw b_2.x("newPassword", "newPassword", reader)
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
    // -2 means schemas was read, so no defaults are needed. schemas is non-null then, because bit
    // 0 is cleared only after the null check.
    if (mask0 == 1.inv()) {
      // Every defaulted parameter was read, so the primary constructor is enough.
      return TSMCUpdatePasswordRequest(
          schemas = schemas as List<String>,
          currentPassword = currentPassword ?: throw b_2.o("currentPassword",
              "currentPassword", reader),
          newPassword = newPassword ?: throw b_2.o("newPassword", "newPassword", reader)
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<TSMCUpdatePasswordRequest> = this.constructorRef
        ?: TSMCUpdatePasswordRequest::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, b_2.c)
            .also { this.constructorRef = it }
    // The trailing mask has bit 0 set when schemas was absent, so the constructor falls back to
    // the default list. Both passwords are still checked first, so only schemas can default.
    return localConstructor.newInstance(
        schemas,
        currentPassword ?: throw b_2.o("currentPassword", "currentPassword", reader),
        newPassword ?: throw b_2.o("newPassword", "newPassword", reader),
        mask0,
        null
    )
  }

  public override fun k(writer: p_2, value_: TSMCUpdatePasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    // schemas is always written, even when it holds the default list.
    writer.p("schemas")
    listOfStringAdapter.k(writer, value_.schemas)
    writer.p("currentPassword")
    stringAdapter.k(writer, value_.currentPassword)
    writer.p("newPassword")
    stringAdapter.k(writer, value_.newPassword)
    writer.k()
  }

  /**
   * 47 is the exact length of "GeneratedJsonAdapter(TSMCUpdatePasswordRequest)".
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TSMCUpdatePasswordRequest").append(')')
  }
}
