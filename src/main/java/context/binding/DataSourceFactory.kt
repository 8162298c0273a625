package context.binding

import android.content.Context
import app.flyer2.FlyerItemStore

/**
 * Builds the store through createClippingStore, passing this factory and the context.
 */
fun FlyerItemStore.Factory.create(context: Context): FlyerItemStore =
    app.zentenor.createClippingStore(this, context)
