/*
 * Logs item circle and tap events with the milliseconds since sessionStartTime, which defaults to
 * construction time; a tap 3000 ms after creating the timer reports 3000.
 */
package app.flyer.common

import analytics.AnalyticsClient

class SessionTimer(private val sessionStartTime: Long = System.currentTimeMillis()) {
  fun logItemCircled(
    fsEventLogger: AnalyticsClient,
    storeId: String,
    flyerId: String,
    itemId: String
  ) = fsEventLogger.logItemCircled(storeId, flyerId, itemId, System.currentTimeMillis() - sessionStartTime)

  fun logItemTap(
    fsEventLogger: AnalyticsClient,
    storeId: String,
    flyerId: String,
    itemId: String?
  ) = fsEventLogger.logItemTap(storeId, flyerId, itemId, System.currentTimeMillis() - sessionStartTime)
}
