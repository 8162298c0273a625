/*
 * Coupon clip analytics. String getters name the coupon id attribute and the attempt, failure and
 * success events. Three loggers each build an attribute map and send it under the matching event
 * name. Each logger copies additionalAttrs first and adds the category id only when one is given.
 * It then writes the coupon id and screen name, plus the failure code for failures. Events go
 * through the logEvent on AnalyticsClient's companion, not the receiver instance.
 */
package app.offer.codec

import app.analytics.AnalyticsClient
import app.data.failureCodeKey
import app.data.screenNameKey
import app.taxonomy.getCategoryIdAttribute

fun AnalyticsClient.getCouponIdAttribute(): String {
  return "CouponId"
}

fun AnalyticsClient.getCouponClipAttemptEvent(): String {
  return "coupon_clip_attempt"
}

fun AnalyticsClient.getCouponClipFailureEvent(): String {
  return "coupon_clip_failure"
}

fun AnalyticsClient.getCouponClipSuccessEvent(): String {
  return "coupon_clip_success"
}

fun AnalyticsClient.logCouponClipAttempt(
  couponId: String,
  screenName: String,
  categoryId: String? = null,
  additionalAttrs: Map<String, String> = mapOf(),
) {
  val eventName = getCouponClipAttemptEvent()
  val attributeMap = mutableMapOf<String, String>()
  // Extras go in first, so the fixed keys written after them win. For example, additionalAttrs
  // {CouponId=x} with couponId y logs CouponId=y.
  attributeMap.putAll(additionalAttrs)
  if (categoryId != null) {
    attributeMap[AnalyticsClient.getCategoryIdAttribute()] = categoryId
  }
  attributeMap[getCouponIdAttribute()] = couponId
  attributeMap[AnalyticsClient.screenNameKey()] = screenName
  AnalyticsClient.logEvent(eventName, attributeMap)
}

fun AnalyticsClient.logCouponClipFailureWithCode(
  couponId: String,
  screenName: String,
  failureCode: String,
  categoryId: String? = null,
  additionalAttrs: Map<String, String> = mapOf(),
) {
  val eventName = getCouponClipFailureEvent()
  val attributeMap = mutableMapOf<String, String>()
  attributeMap.putAll(additionalAttrs)
  if (categoryId != null) {
    attributeMap[AnalyticsClient.getCategoryIdAttribute()] = categoryId
  }
  attributeMap[getCouponIdAttribute()] = couponId
  attributeMap[screenNameKey()] = screenName
  // Written last, so it also overrides any entry under the same key in additionalAttrs.
  attributeMap[failureCodeKey()] = failureCode
  AnalyticsClient.logEvent(eventName, attributeMap)
}

/**
 * The success event, with the same attributes as the attempt.
 */
fun AnalyticsClient.logCouponClipSuccess(
  couponId: String,
  screenName: String,
  categoryId: String? = null,
  additionalAttrs: Map<String, String> = mapOf(),
) {
  val eventName = getCouponClipSuccessEvent()
  val attributeMap = mutableMapOf<String, String>()
  attributeMap.putAll(additionalAttrs)
  if (categoryId != null) {
    attributeMap[AnalyticsClient.getCategoryIdAttribute()] = categoryId
  }
  attributeMap[getCouponIdAttribute()] = couponId
  attributeMap[screenNameKey()] = screenName
  AnalyticsClient.logEvent(eventName, attributeMap)
}
