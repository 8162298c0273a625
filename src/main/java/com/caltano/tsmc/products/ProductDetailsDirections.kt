/*
 * Builds the navigation requests that leave the product details screen: to the scanner, to the
 * store locator, and to offer details. The scanner request carries no arguments and names its
 * target by a destination id. The other two are private data classes behind companion factories,
 * each packing its fields into a Bundle. Defaults in the factories let callers leave out every
 * store locator field, and every offer field except offerId.
 */
package com.caltano.tsmc.products

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import sysnify.com.luckyrelationshop.R

class ProductDetailsDirections {

    /**
     * Both fields may be null, so the store locator can be opened with neither a position nor a
     * location id.
     */
    private data class ToStoreLocatorAction(
        val latLong: LatLng? = null,
        val locationId: String? = null
    ) : NavDirections {

        override val actionId: Int get() =
            R.id.action_productDetailsFragment_to_storeLocatorFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // Store the location in whichever form LatLng supports
            if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
                // Google Maps' LatLng implements Parcelable, so this first branch is the one
                // taken. If neither check passed, latLong would not be stored and only the id key
                // would be written.
                result.putParcelable("latLong", this.latLong)
            } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                // The cast keeps a null latLong as null, so a missing position is stored as a null
                // value under the key.
                result.putSerializable("latLong", this.latLong as Serializable?)
            }

            // The bundle key is "id", not the property name locationId. The receiving side must
            // read "id", and toString reports it under that name too.
            result.putString("id", this.locationId)
            return result
        }

        override fun toString(): String =
            "ActionProductDetailsFragmentToStoreLocatorFragment(latLong=$latLong, id=$locationId)"
    }

    /**
     * requestedWalletStateId is a plain Int with no null state. The factory's default of 0 is what
     * gets sent when a caller gives none.
     */
    private data class ToOfferDetailsAction(
        val offerId: String,
        val categoryId: String?,
        val requestedWalletStateId: Int
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.action_productDetailsFragment_to_tsmcOfferDetailsFragment
        }

        override val arguments: Bundle get() {
            var result = Bundle()
            result.putString("offerId", this.offerId)
            result.putString("categoryId", this.categoryId)
            result.putInt("requestedWalletStateId", this.requestedWalletStateId)
            return result
        }

        override fun toString(): String =
            "ActionProductDetailsFragmentToTsmcOfferDetailsFragment(offerId=$offerId, categoryId=$categoryId, requestedWalletStateId=$requestedWalletStateId)"
    }

    companion object {
        /** The scanner, from the product details screen's price row. */
        fun openScan(): NavDirections = ActionOnlyNavDirections(R.id.tsmcScannerFragment)

        /**
         * With no arguments this sends a null latLong and a null id.
         */
        fun actionToStoreLocator(
            latLong: LatLng? = null,
            locationId: String? = null
        ): NavDirections =
            ProductDetailsDirections.ToStoreLocatorAction(
                latLong,
                locationId
            )

        /**
         * Only offerId is required. For example, actionToOfferDetails("A1") sends categoryId null
         * and requestedWalletStateId 0.
         */
        fun actionToOfferDetails(
            offerId: String,
            categoryId: String? = null,
            requestedWalletStateId: Int = 0
        ): NavDirections =
            ProductDetailsDirections.ToOfferDetailsAction(
                offerId,
                categoryId,
                requestedWalletStateId
            )
    }
}
