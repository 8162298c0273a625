/*
 * Holds the single required slpId navigation argument, rebuilds it from a Bundle, and compares
 * instances by slpId alone.
 */
package com.caltano.tsmc.slp

import android.os.Bundle

class TSMCPelbeVexFragmentArgs(
  public val slpId: String,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TSMCPelbeVexFragmentArgs) return false
    if (slpId != other.slpId) return false
    return true
  }

  public override fun hashCode(): Int = slpId.hashCode()

  public override fun toString(): String = "TSMCPelbeVexFragmentArgs(slpId=$slpId)"

  public companion object {
    public fun fromBundle(bundle: Bundle): TSMCPelbeVexFragmentArgs {
      // Sets this class's loader on the bundle before any values are read from it.
      bundle.classLoader = TSMCPelbeVexFragmentArgs::class.java.classLoader
      val __slpId : String?
      if (bundle.containsKey("slpId")) {
        __slpId = bundle.getString("slpId")
        if (__slpId == null) {
          throw IllegalArgumentException("Argument \"slpId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"slpId\" is missing and does not have an android:defaultValue")
      }
      return TSMCPelbeVexFragmentArgs(__slpId)
    }
  }
}
