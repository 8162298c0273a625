/*
 * Builds the preferences-backed flyer item store, handing it singleThreadContext so its preference
 * access runs there.
 */
package feature.flyers.data

import android.content.Context
import app.data.singleThreadContext
import flyer.data.FlyerItemStore

fun FlyerItemStore.Companion.create(
    context: Context,
    prefName: String,
): FlyerItemStore = SharedPrefsFlyerSelectionDataSource(
    context = context,
    prefName = prefName,
    singleThreadedContext = singleThreadContext,
)
