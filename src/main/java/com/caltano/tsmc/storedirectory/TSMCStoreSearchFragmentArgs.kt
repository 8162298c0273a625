/*
 * Converts the store search screen's optional latLong and id to and from a Bundle, giving null for
 * any key that is absent.
 */
package com.caltano.tsmc.storedirectory

import android.os.Bundle
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class TSMCStoreSearchFragmentArgs(
  val latLong: LatLng? = null,
  val id: String? = null
) {
  /**
   * Writes both keys even when their values are null; latLong goes in as Parcelable or
   * Serializable, whichever LatLng implements, and is skipped if it is neither.
   */
  fun toBundle(): Bundle {
    val __result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
      __result.putParcelable("latLong", this.latLong as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
      __result.putSerializable("latLong", this.latLong as Serializable?)
    }
    __result.putString("id", this.id)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TSMCStoreSearchFragmentArgs {
      bundle.classLoader = TSMCStoreSearchFragmentArgs::class.java.classLoader
      val __latLong : LatLng?
      if (bundle.containsKey("latLong")) {
        // Unlike toBundle, a type that is neither Parcelable nor Serializable throws here rather
        // than being skipped, but only when the key exists.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java) ||
            Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
          // The untyped get covers both ways toBundle may have stored the value.
          __latLong = bundle.get("latLong") as LatLng?
        } else {
          throw UnsupportedOperationException(LatLng::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __latLong = null
      }
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
      } else {
        __id = null
      }
      return TSMCStoreSearchFragmentArgs(__latLong, __id)
    }
  }
}
