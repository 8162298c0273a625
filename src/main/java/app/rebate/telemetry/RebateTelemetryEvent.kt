/*
 * Defines the telemetry events sent for rebates from the deals category and rebate details
 * screens. Each concrete event takes the same five identifying strings and fixes its own
 * screenName and eventName. It inherits the category and the properties map from the sealed base.
 * Several events share an eventName and differ only in ScreenName, so both values are needed to
 * tell them apart. The deep-link view adds one more property on top of the base map.
 */
package app.rebate.telemetry

import tracking.EventCategory
import tracking.TrackingEvent

public sealed class RebateTelemetryEvent : TrackingEvent  {
  public abstract val tenantId: String
  public abstract val categoryId: String
  public abstract val couponId: String
  public abstract val screenName: String
  public abstract val storeNumber: String
  public abstract val timeStamp: String

  /**
   * A private field holds the category, so every subclass shown here reports Telemetry.
   */
  private val source: EventCategory = EventCategory.Telemetry
  override val category: EventCategory
    get() = source

  /**
   * Rebuilt on each read. Keys do not all match the property names: storeNumber goes out as
   * StoreId and timeStamp as Timestamp. Values are passed exactly as given to the constructor.
   */
  override val properties: Map<String, String>
    get() = mapOf(
      "CouponId" to couponId,
      "CategoryId" to categoryId,
      "ScreenName" to screenName,
      "TenantId" to tenantId,
      "StoreId" to storeNumber,
      "Timestamp" to timeStamp
    )

  public companion object

  /**
   * Shares the eventName rebate_details_view with RebateDetailsDeepLinkViewEvent; only the
   * DeepLinkURI property separates the two.
   */
  public class RebateDetailsViewEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "RebateDetails"
    override val eventName: String
      get() = "rebate_details_view"
  }

  public class DealsCardClickEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "DealsCategory"
    override val eventName: String
      get() = "rebate_card_click"
  }

  /**
   * Same eventName as RebateDetailsClipAttemptEvent; ScreenName is DealsCategory here and
   * RebateDetails there.
   */
  public class DealsClipAttemptEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "DealsCategory"
    override val eventName: String
      get() = "rebate_clip_attempt"
  }

  public class RebateDetailsClipAttemptEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "RebateDetails"
    override val eventName: String
      get() = "rebate_clip_attempt"
  }

  /**
   * Pairs with RebateDetailsClipFailEvent under rebate_clip_fail, split only by ScreenName.
   */
  public class DealsClipFailEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "DealsCategory"
    override val eventName: String
      get() = "rebate_clip_fail"
  }

  public class RebateDetailsClipFailEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "RebateDetails"
    override val eventName: String
      get() = "rebate_clip_fail"
  }

  public class DealsCardViewEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "DealsCategory"
    override val eventName: String
      get() = "rebate_card_view"
  }

  /**
   * deeplinkUri is private and reaches the tracker only through the overridden properties map.
   */
  public class RebateDetailsDeepLinkViewEvent(
    override val categoryId: String,
    override val couponId: String,
    override val tenantId: String,
    override val storeNumber: String,
    override val timeStamp: String,
    private val deeplinkUri: String
  ) : RebateTelemetryEvent() {
    override val screenName: String
      get() = "RebateDetails"
    override val eventName: String
      get() = "rebate_details_view"

    /**
     * Map plus returns a new map holding the base entries with DeepLinkURI added. The base has no
     * such key, so the result holds seven entries: the six base keys plus DeepLinkURI set to the
     * uri passed in.
     */
    override val properties: Map<String, String>
      get() = super.properties + ("DeepLinkURI" to deeplinkUri)
  }

}
