/*
 * Reads the store details screen's storeId and distance from a Bundle, using each default when its
 * key is absent.
 */
package com.caltano.tsmc.storedirectory

import android.os.Bundle

data class TSMCRegisterStoreDetailsFragmentArgs(
  val storeId: String = "",
  val distance: Float = -1.0f
) {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TSMCRegisterStoreDetailsFragmentArgs {
      // Sets the class loader the bundle uses to unparcel its values.
      bundle.classLoader = TSMCRegisterStoreDetailsFragmentArgs::class.java.classLoader
      val __storeId : String?
      if (bundle.containsKey("storeId")) {
        __storeId = bundle.getString("storeId")
        // A storeId key that is present but holds null throws, while a missing key gives the empty
        // default.
        if (__storeId == null) {
          throw IllegalArgumentException("Argument \"storeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __storeId = ""
      }
      val __distance : Float
      if (bundle.containsKey("distance")) {
        __distance = bundle.getFloat("distance")
      } else {
        __distance = -1.0f
      }
      return TSMCRegisterStoreDetailsFragmentArgs(__storeId, __distance)
    }
  }
}
