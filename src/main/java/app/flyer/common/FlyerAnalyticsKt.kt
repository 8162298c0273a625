/*
 * Extension functions on AnalyticsClient that turn flyer screen actions into analytics events.
 * Each builds a string attribute map from store, flyer and item ids and forwards it to one client
 * logging call, and all of them take key names from the fixed getters at the end.
 */
package app.flyer.common

import analytics.AnalyticsClient
import app.core2.logShareAction

/**
 * Logs the session-end event with only a count, whereas logSessionEndWithFlyer adds store and
 * flyer attributes and a time key.
 */
fun AnalyticsClient.reportSessionEnd(storeCount: Int) {
  logEventCount(EVENT_FLYER_SESSION_END, storeCount)
}

fun AnalyticsClient.logShareScreen(
  screenName: String,
  flyerItemId: String,
  shareLinkUrl: String,
  additionalAttrs: Map<String, String>
) {
  logShareAction(
      screenName = screenName,
      itemType = ATTR_VAL_SHARE_ITEM_TYPE_FLYER,
      shareLinkUrl = shareLinkUrl,
      additionalAttrs =
        additionalAttrs.toMutableMap().also {
          it[ATTR_FLYER_ITEM_ID] = flyerItemId
        }
  )
}

fun AnalyticsClient.logSessionEndWithFlyer(
  storeCount: Int,
  storeId: String,
  flyerId: String
) {
  logTimedEvent(
      name = EVENT_FLYER_SESSION_END,
      eventCount = storeCount,
      timeKey = ATTR_ELAPSED_FLYER_BROWSE_TIME,
      attributes =
        mapOf(ATTR_STORE_ID to storeId, ATTR_FLYER to flyerId)
  )
}

fun AnalyticsClient.startSession(
  storeId: String,
  flyerId: String
): Int {
  // One map feeds both calls, so the start event and the session-end call carry identical store
  // and flyer attributes.
  val sessionAttributes = mapOf(ATTR_STORE_ID to storeId, ATTR_FLYER to flyerId)
  logEvent(EVENT_FLYER_SESSION_START, sessionAttributes)
  return logEventForResult(EVENT_FLYER_SESSION_END, attributes = sessionAttributes)
}

fun AnalyticsClient.logItemCircled(
  storeId: String,
  flyerId: String,
  itemId: String,
  duration: Long?
) {
  logEvent(
      name = EVENT_FLYER_ITEM_CIRCLED,
      params =
        mutableMapOf(ATTR_STORE_ID to storeId,
            ATTR_FLYER to flyerId,
            ATTR_FLYER_ITEM_ID to itemId)
            .also {
              // The duration is added only when known, as a decimal string, so 4200 becomes
              // "4200"; a null leaves the key out.
              if (duration != null) {
                it[ATTR_ELAPSED_FLYER_BROWSE_TIME] = duration.toString()
              }
            }
  )
}

fun AnalyticsClient.logItemTap(
  storeId: String,
  flyerId: String,
  itemId: String?,
  duration: Long?
) {
  // A null item id still writes the ItemId key, with an empty string value.
  logEvent(
      name = EVENT_FLYER_ITEM_TAP,
      params =
        mutableMapOf(
            ATTR_STORE_ID to storeId,
            ATTR_FLYER to flyerId,
            ATTR_FLYER_ITEM_ID to (itemId ?: ""))
            .also {
              if (duration != null) {
                it[ATTR_ELAPSED_FLYER_BROWSE_TIME] = duration.toString()
              }
            }
  )
}

fun AnalyticsClient.logListView(storeId: String) {
  logEvent(EVENT_FLYER_LIST_VIEW, mapOf(ATTR_STORE_ID to storeId))
}

/**
 * Event and attribute names are getters returning fixed strings, readable only through an
 * AnalyticsClient receiver.
 */
val AnalyticsClient.EVENT_FLYER_ITEM_CIRCLED: String
  get() = "flyer_item_circled"

val AnalyticsClient.EVENT_FLYER_ITEM_TAP: String
  get() = "flyer_item_tap"

val AnalyticsClient.EVENT_FLYER_LIST_VIEW: String
  get() = "flyer_list_view"

val AnalyticsClient.EVENT_FLYER_SESSION_END: String
  get() = "flyer_session_end"

val AnalyticsClient.EVENT_FLYER_SESSION_START: String
  get() = "flyer_session_start"

val AnalyticsClient.ATTR_VAL_SHARE_ITEM_TYPE_FLYER: String
  get() = "FLYER"

val AnalyticsClient.ATTR_FLYER: String
  get() = "Flyer"

val AnalyticsClient.ATTR_FLYER_ITEM_ID: String
  get() = "ItemId"

val AnalyticsClient.ATTR_STORE_ID: String
  get() = "StoreId"

val AnalyticsClient.ATTR_ELAPSED_FLYER_BROWSE_TIME: String
  get() = "ElapsedFlyerBrowseTime"
