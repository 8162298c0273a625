/*
 * Carries a first name, last name and email through a Parcel and converts them into the
 * presenter's ProfileData, so the profile can travel as a fragment argument and then be shown on
 * the screen.
 */
package com.caltano.tsmc.account.updateprofile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FragmentProfileData(
    val firstName: String,
    val lastName: String,
    val email: String
) : Parcelable {
    /**
     * Reads the three strings in the same order that writeToParcel writes them, and turns any null
     * read into an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    fun toPresenterData(): UpdateProfileContract.ProfileData {
        return UpdateProfileContract.ProfileData(firstName, lastName, email)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR to rebuild instances and arrays of them from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FragmentProfileData> {
        override fun createFromParcel(parcel: Parcel): FragmentProfileData {
            return FragmentProfileData(parcel)
        }

        override fun newArray(size: Int): Array<FragmentProfileData?> {
            return arrayOfNulls(size)
        }
    }
}
