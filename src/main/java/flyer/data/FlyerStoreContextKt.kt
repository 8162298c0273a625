/*
 * Names the session key under which the weekly-ads store is kept, and reads that store from a
 * session context with null as the default value.
 */
package flyer.data

import app.data.UserSessionContext
import app.data.getValueOrDefault
import app.model.StoreSummary

fun UserSessionContext.Companion.weeklyAdsStoreKey(): String {
    return "com.caltano.flyers.data.WEEKLY_ADS_STORE"
}

fun UserSessionContext.getWeeklyAdsStore(): StoreSummary? {
    return getValueOrDefault(UserSessionContext.weeklyAdsStoreKey(), null)
}
