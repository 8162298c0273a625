/*
 * Factory extension that creates a ClippingStore backed by the given context.
 */
package app.zentenor

import android.content.Context
import app.flyer2.FlyerItemStore

fun FlyerItemStore.Factory.createClippingStore(context: Context): FlyerItemStore {
    return ClippingStore(context)
}
