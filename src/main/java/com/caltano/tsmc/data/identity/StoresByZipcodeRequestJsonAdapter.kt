package com.caltano.tsmc.data.identity

import vd.f_2
import vd.k_2
import vd.p_2
import vd.s_2
import xd.b_2

public class StoresByZipcodeRequestJsonAdapter(
  moshi: s_2,
) : f_2<StoresByZipcodeRequest>() {
  /**
   * The when branches below match positions in this list, so adding or reordering names means
   * renumbering them.
   */
  private val options: k_2.a_2 = k_2.a_2.a("zipcode")

  private val stringAdapter: f_2<String> = moshi.f<String>(
      String::class.java,
      emptySet(), "zipcode")

  public override fun d(reader: k_2): StoresByZipcodeRequest {
    var zipcode: String? = null
    reader.c()
    while (reader.j()) {
      when (reader.a0(options)) {
        0 -> {
            zipcode = stringAdapter.d(reader)
            // A zipcode that is present but null is rejected here. An absent one is rejected only
            // after the object ends.
            if (zipcode == null) {
              throw b_2.x("zipcode", "zipcode",
                  reader)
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
    return StoresByZipcodeRequest(
      zipcode = zipcode ?: throw b_2.o("zipcode", "zipcode", reader)
    )
  }

  public override fun k(writer: p_2, value_: StoresByZipcodeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.p("zipcode")
    stringAdapter.k(writer, value_.zipcode)
    writer.k()
  }

  /**
   * 44 is the exact length of "GeneratedJsonAdapter(StoresByZipcodeRequest)".
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StoresByZipcodeRequest").append(')')
  }
}
