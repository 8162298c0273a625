/*
 * Emits analytics events for a SyncEvent, reading event names and attributes from its stored
 * extras. An attempt is sent only while the event is unfinished; success and failure are sent only
 * once it has finished.
 */
package app.data

import analytics.AnalyticsClient

fun SyncEvent.trackAttempt() {
  if (isFinished) return
  val eventName = getString("extra_analytic_attempt")
  if (eventName != null) {
    val attr = getAttribute<Map<String, Any>>("extra_analytic_attributes")
    // Every attribute value is turned into a string, so {count: 3} is sent as {count: "3"}.
    AnalyticsClient.trackEvent(eventName, (attr ?: emptyMap()).mapValues { it.value.toString() })
  }
}

fun SyncEvent.trackFailure(throwable: Throwable) {
  if (!isFinished) return
  val eventName = getString("extra_analytic_failure")
  if (eventName != null) {
    val attr = mutableMapOf<String, Any?>()
    // The fallback extractor has no parent, so it yields null and no FailureCode is added.
    val extractor =
      attributes["extra_http_error_code_extractor"] as? ErrorCodeExtractor
        ?: ErrorCodeExtractor.compose()
    extractor.extractCode(throwable)?.let {
      attr.put("FailureCode", it.toString())
    }
    val extraAnalyticsAttr = getAttribute<Map<String, Any?>>("extra_analytic_attributes")
    // These are added after FailureCode, so an extra attribute with that key replaces the
    // extracted code.
    extraAnalyticsAttr?.let { attr.putAll(it) }
    AnalyticsClient.trackEvent(eventName, attr.mapValues { it.value.toString() })
  }
}

fun SyncEvent.trackSuccess() {
  if (!isFinished) return
  val eventName = getString("extra_analytic_success")
  if (eventName != null) {
    val attributes = getAttribute<Map<String, Any>>("extra_analytic_attributes")
    AnalyticsClient.trackEvent(eventName, (attributes ?: emptyMap()).mapValues { it.value.toString() })
  }
}
