/*
 * Rebuilds this screen's navigation arguments from a Bundle. It requires a non-null string under
 * "currentPassword", and a missing key or a null value throws IllegalArgumentException instead of
 * falling back to a default.
 */
package com.caltano.tsmc.password

import android.os.Bundle

data class TSMCUpdatePasswordFragmentArgs(
  val currentPassword: String
) {
  companion object {
    fun fromBundle(bundle: Bundle): TSMCUpdatePasswordFragmentArgs {
      // The bundle's class loader is set to this class's loader before values are read.
      bundle.classLoader = TSMCUpdatePasswordFragmentArgs::class.java.classLoader
      val __currentPassword : String?
      if (bundle.containsKey("currentPassword")) {
        __currentPassword = bundle.getString("currentPassword")
        if (__currentPassword == null) {
          throw IllegalArgumentException("Argument \"currentPassword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentPassword\" is missing and does not have an android:defaultValue")
      }
      return TSMCUpdatePasswordFragmentArgs(__currentPassword)
    }
  }
}
