/*
 * Lazily creates one FlyerItemStore from the first caller's context and hands that same instance
 * to later callers.
 */
package flyers.landing

import android.content.Context
import app.flyer2.FlyerItemStore
import context.binding.create

object FlyerServiceHolder {

    private var service: FlyerItemStore? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): FlyerItemStore? {
        // Once a store exists, later contexts are ignored; @Synchronized stops concurrent first
        // calls from creating two stores.
        if (null == service) service = FlyerItemStore.create(context)
        return service
    }
}
