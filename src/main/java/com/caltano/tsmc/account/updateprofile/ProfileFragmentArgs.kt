/*
 * Reads the optional profileData argument out of a Bundle and wraps it for the update profile
 * fragment. Equality, hash code and string form all depend on that one value alone.
 */
package com.caltano.tsmc.account.updateprofile

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class ProfileFragmentArgs(val profileData: FragmentProfileData? = null) {

    companion object {
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            // Points the bundle at this class's loader so that the stored parcelable can be
            // unmarshalled as FragmentProfileData.
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            return ProfileFragmentArgs(
                profileData = when {
                    // If the key is missing, the result is null rather than an error.
                    bundle.containsKey("profileData") -> {
                        if (Parcelable::class.java.isAssignableFrom(FragmentProfileData::class.java) ||
                            Serializable::class.java.isAssignableFrom(FragmentProfileData::class.java)
                        ) {
                            // A value of another type stored under this key makes the cast throw
                            // ClassCastException.
                            bundle["profileData"] as FragmentProfileData?
                        } else {
                            throw UnsupportedOperationException(
                                FragmentProfileData::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                    else -> null
                }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileFragmentArgs) return false

        if (profileData != other.profileData) return false

        return true
    }

    override fun hashCode(): Int {
        // A null profileData hashes to 0, which agrees with equals treating two instances with
        // null arguments as equal.
        var result = profileData?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "TSMCUpdateProfileFragmentArgs(profileData=$profileData)"
    }
}
