/*
 * Builds navigation directions from the ObroTor screen. One leads to store search with an optional
 * position and id, and one leads to the storefront flyer screen with five required strings. The
 * private action classes are reached only through the companion factories, which return them as
 * NavDirections. Each action pairs its destination action id with a fresh Bundle built on every
 * read of arguments.
 */
package com.caltano.tsmc.flyers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import sysnify.com.luckyrelationshop.R

class ObroTorFragmentDirections {
	private data class ActionObroTorFragmentToStoreSearchFragment(val latLong: LatLng? =
			null, val id: String? = null) : NavDirections {
		override val actionId: Int = R.id.action_obroTorFragment_to_storeSearchFragment

		override val arguments: Bundle get() {
			val result = Bundle()
			// These class checks run on each read; Play Services' LatLng is Parcelable, so the
			// first branch applies, and a type that is neither would leave the latLong key out.
			if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
				result.putParcelable("latLong", this.latLong as Parcelable?)
			} else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
				result.putSerializable("latLong", this.latLong as Serializable?)
			}
			// A null id is still stored under its key as a null value.
			result.putString("id", this.id)
			return result
		}

	}

	private data class ActionTsmcObroTorFragmentToTsmcFenrolorStorefrontFlyerFragment(
		val flyerRunId: String,
		val publicationId: String,
		val publicationName: String,
		val publicationUrl: String,
		val extraStoreAddress: String
	) : NavDirections {
		override val actionId: Int = R.id.action_tsmcObroTorFragment_to_tsmcFenrolorStorefrontFlyerFragment

		override val arguments: Bundle get() {
			val result = Bundle()
			// These keys must match the ones TSMCFenrolorStorefrontFlyerFragmentArgs.fromBundle
			// reads, or the other side falls back or throws.
			result.putString("publication_id", this.publicationId)
			result.putString("publication_name", this.publicationName)
			result.putString("publication_url", this.publicationUrl)
			result.putString("extra_store_address", this.extraStoreAddress)
			// Leaving this key out would make fromBundle throw, since the run id has no default.
			result.putString("flyer_run_id", this.flyerRunId)
			return result
		}

	}

	companion object {
		fun actionToStoreSearch(latLong: LatLng? = null, id: String? = null): NavDirections =
				ActionObroTorFragmentToStoreSearchFragment(latLong, id)

		fun actionToFenrolorStorefront(
			flyerRunId: String,
			publicationId: String,
			publicationName: String,
			publicationUrl: String,
			extraStoreAddress: String
		): NavDirections = ActionTsmcObroTorFragmentToTsmcFenrolorStorefrontFlyerFragment(flyerRunId, publicationId,
				publicationName, publicationUrl, extraStoreAddress)
	}
}
