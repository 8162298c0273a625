/*
 * Defines the NPS telemetry events, all in the Telemetry category; each carries an action id and a
 * correlation id that the base properties map reports as ActionID and SegmentId, and the score and
 * feedback events add their own keys on top.
 */
package nps

import tracking.EventCategory
import tracking.TrackingEvent

internal sealed class NpsTelemetryEvent : TrackingEvent {

  internal class RatingAttemptedEvent(
    override val actionId: String,
    override val correlationId: String
  ) : NpsTelemetryEvent() {
    override val eventName: String
    get() = "app_rating_attempted"
  }

  internal class PromptShownEvent(
    override val actionId: String,
    override val correlationId: String
  ) : NpsTelemetryEvent() {
    override val eventName: String
      get() = "nps_prompted"
  }

  internal class ScoreSelectedEvent(
    private val score: String,
    override val actionId: String,
    override val correlationId: String
  ) : NpsTelemetryEvent() {
    override val eventName: String
    get() = "nps_selected"

    /**
     * Computed once at construction by extending the base map; for score "9", action "a" and
     * correlation "c" it holds ActionID=a, SegmentId=c, nps_score=9.
     */
    override val properties: Map<String, String> =
      super.properties
        .toMutableMap().apply { put("nps_score", score) }
        .toMap()
  }

  internal class PromptSkippedEvent(
    override val actionId: String,
    override val correlationId: String
  ) : NpsTelemetryEvent() {
    override val eventName: String
      get() = "nps_skipped"
  }

  internal class FeedbackSubmittedEvent(
    private val message: String,
    override val actionId: String,
    override val correlationId: String
  ) : NpsTelemetryEvent() {
    override val eventName: String
    get() = "user_feedback"

    /**
     * Adds a fixed feedback_type and the submitted message to the base ActionID and SegmentId
     * entries.
     */
    override val properties: Map<String, String> =
      super.properties
        .toMutableMap()
        .apply { put("feedback_type", "NPS Survey")
                       put("feedback_message", message)}
        .toMap()
  }

  override val category: EventCategory = EventCategory.Telemetry
  abstract val actionId: String
  abstract val correlationId: String

  /**
   * Recomputed on each read; events without their own properties report only these two keys.
   */
  override val properties: Map<String, String>
  get() {
    return mapOf(
      "ActionID" to actionId,
      "SegmentId" to correlationId
    )
  }
}
