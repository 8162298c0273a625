/*
 * Bundles the tracking listener, time formatter and enabled flag for analytics.
 */
package mvi

import app.time.format.TimeFormatter
import tracking.TrackingEventListener

class AnalyticsConfig(
  val analytics: TrackingEventListener,
  val dateFormatter: TimeFormatter,
  val enabled: Boolean
)
