/*
 * Reads the weekly-ads store from a session context, and is passed wherever a mapper function is
 * expected.
 */
package flyer.data

import app.data.UserSessionContext
import app.model.StoreSummary

internal object FlyerStoreMapper : (UserSessionContext) -> StoreSummary? {
    override fun invoke(context: UserSessionContext) = context.getWeeklyAdsStore()
}
