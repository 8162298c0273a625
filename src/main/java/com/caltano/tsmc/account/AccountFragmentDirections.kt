/*
 * Builds the navigation actions that lead away from the account screen, each as a `NavDirections`
 * pairing an action id with an argument bundle. Most actions carry no arguments and use
 * `ActionOnlyNavDirections`. Store search and profile update are built by hand so that they can
 * put their values in the bundle.
 */
package com.caltano.tsmc.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.caltano.tsmc.account.updateprofile.FragmentProfileData
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import sysnify.com.luckyrelationshop.R

class AccountFragmentDirections internal constructor() {
    /**
     * As a data class, two store-search directions with the same position and id are equal.
     */
    private data class ActionTsmcAccountFragmentToTsmcStoreSearchFragment(
        val latLong: LatLng? = null,
        val id: String? = null,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_tsmcAccountFragment_to_tsmcStoreSearchFragment

        /**
         * A new `Bundle` is built on every read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Checks at runtime which form `LatLng` supports. Parcelable is tried first; if
                // `LatLng` were neither, no "latLong" entry would be written.
                if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
                    result.putParcelable("latLong", this.latLong as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                    result.putSerializable("latLong", this.latLong as Serializable?)
                }
                // Always written, even when `id` is null.
                result.putString("id", this.id)
                return result
            }
    }

    companion object {
        /**
         * These actions carry an empty argument bundle.
         */
        fun toTsmcAppSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcAccountFragment_to_tsmcAppSettingsFragment)

        fun toTsmcNotificationSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcAccountFragment_to_tsmcNotificationSettingsFragment)

        fun toTsmcResetPassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcAccountFragment_to_tsmcResetPasswordVerifyPasswordFragment)

        fun toTsmcStoreSearch(latLong: LatLng? = null, id: String? = null): NavDirections =
            ActionTsmcAccountFragmentToTsmcStoreSearchFragment(latLong, id)

        /** The profile form, filled with [profileData] (it loads the signed-in profile when that is null). */
        fun toTsmcUpdateProfile(profileData: FragmentProfileData?): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.action_tsmcAccountFragment_to_tsmcUpdateProfileFragment
            // Built once, when the directions object is created, and the same bundle is returned
            // on each read; a null `profileData` is stored under "profileData" as null.
            override val arguments: Bundle = Bundle().apply { putParcelable("profileData", profileData) }
        }

        fun toTsmcPhoneUpdate(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcAccountFragment_to_tsmcPhoneUpdateFragment)
    }
}
