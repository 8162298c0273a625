/*
 * Rebuilds the storefront flyer arguments from a Bundle, reading the keys that
 * ObroTorFragmentDirections writes. The four publication fields default to an empty string when
 * their key is absent, but throw when the key is present with a null value. The flyer run id has
 * no default and throws IllegalArgumentException when it is missing or null.
 */
package com.caltano.tsmc.flyers

import android.os.Bundle

data class TSMCFenrolorStorefrontFlyerFragmentArgs(
	val flyerRunId: String,
	val publicationId: String,
	val publicationName: String,
	val publicationUrl: String,
	val extraStoreAddress: String
) {

	companion object {
		fun fromBundle(bundle: Bundle): TSMCFenrolorStorefrontFlyerFragmentArgs {
			// The class loader is set before any read so that values in the bundle unparcel with
			// this app's classes.
			bundle.setClassLoader(TSMCFenrolorStorefrontFlyerFragmentArgs::class.java.classLoader)
			val __publicationId : String
			// For example, a bundle without publication_id yields "", while one mapping
			// publication_id to null throws.
			if (bundle.containsKey("publication_id")) {
				__publicationId = bundle.getString("publication_id") ?:
						throw IllegalArgumentException("Argument \"publication_id\" is marked as non-null but was passed a null value.")
			} else {
				__publicationId = ""
			}
			val __publicationName : String
			if (bundle.containsKey("publication_name")) {
				__publicationName = bundle.getString("publication_name") ?:
						throw IllegalArgumentException("Argument \"publication_name\" is marked as non-null but was passed a null value.")
			} else {
				__publicationName = ""
			}
			val __publicationUrl : String
			if (bundle.containsKey("publication_url")) {
				__publicationUrl = bundle.getString("publication_url") ?:
						throw IllegalArgumentException("Argument \"publication_url\" is marked as non-null but was passed a null value.")
			} else {
				__publicationUrl = ""
			}
			val __extraStoreAddress : String
			if (bundle.containsKey("extra_store_address")) {
				__extraStoreAddress = bundle.getString("extra_store_address") ?:
						throw IllegalArgumentException("Argument \"extra_store_address\" is marked as non-null but was passed a null value.")
			} else {
				__extraStoreAddress = ""
			}
			// getString returns null for an absent key as well as for a stored null, so the
			// explicit check lets a missing key report its own message.
			if (!bundle.containsKey("flyer_run_id")) {
				throw IllegalArgumentException("Required argument \"flyer_run_id\" is missing and does not have an android:defaultValue")
			}
			val __flyerRunId : String
			__flyerRunId = bundle.getString("flyer_run_id") ?:
					throw IllegalArgumentException("Argument \"flyer_run_id\" is marked as non-null but was passed a null value.")
			// The run id comes first to match the constructor order, not the order the values were
			// read.
			return TSMCFenrolorStorefrontFlyerFragmentArgs(__flyerRunId, __publicationId, __publicationName,
					__publicationUrl, __extraStoreAddress)
		}
	}
}
