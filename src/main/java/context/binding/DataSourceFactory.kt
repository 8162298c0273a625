package context.binding

import android.content.Context
import app.flyer2.FlyerItemStore
import app.zentenor.createClippingStore

/**
 * Builds the store through createClippingStore, on this factory with the context.
 */
fun FlyerItemStore.Factory.create(context: Context): FlyerItemStore =
    createClippingStore(context)
