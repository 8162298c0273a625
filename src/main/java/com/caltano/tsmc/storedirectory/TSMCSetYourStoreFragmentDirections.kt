/*
 * Builds the navigation action from set your store to store search, passing an optional LatLng and
 * an optional id.
 */
package com.caltano.tsmc.storedirectory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import sysnify.com.luckyrelationshop.R

class TSMCSetYourStoreFragmentDirections private constructor() {
  private data class ActionTsmcSetYourStoreFragmentToTsmcStoreSearchFragment(
    val latLong: LatLng? = null,
    val id: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_tsmcSetYourStoreFragment_to_tsmcStoreSearchFragment

    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // Chooses the Bundle method at run time by whether LatLng is Parcelable or Serializable;
        // if it is neither, latLong is not written. A null latLong is still written under its key.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
          __result.putParcelable("latLong", this.latLong as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
          __result.putSerializable("latLong", this.latLong as Serializable?)
        }
        __result.putString("id", this.id)
        return __result
      }
  }

  companion object {
    fun actionToStoreSearch(latLong: LatLng? = null, id: String? = null): NavDirections =
        ActionTsmcSetYourStoreFragmentToTsmcStoreSearchFragment(latLong, id)
  }
}
