/*
 * Declares the operations on stored pending telemetry rows, each keyed by event id and network id,
 * with a creation time, event name, condition, delivery status and string-map payload. Being a
 * Transacter, these calls can be grouped in transactions.
 */
package app.ads

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PendingTelemetryQueries : Transacter {
  /**
   * The mapper receives each row's columns in the order listed.
   */
  fun <T : Any> selectPending(
    excludedEventIds: Collection<String>,
    networkId: String,
    createdBefore: Long,
    mapper: (eventId: String, createdAt: Long, eventName: String, networkId: String, condition: String, deliveryStatus: String, payload: Map<String, String>) -> T,
  ): Query<T>

  /**
   * Takes the same event-id collection and network id that selectPending rows carry, so ids read
   * by a select can be passed back directly; markCompleted and deleteTelemetry take the same pair.
   */
  fun markStale(eventIds: Collection<String>, networkId: String)

  fun markCompleted(eventIds: Collection<String>, networkId: String)

  fun deleteExpired(cutoff: Long)

  fun trimToLimit(limit: Int)

  /**
   * PendingTelemetrySharedDb supplies the map payload adapter when it creates the database, and
   * that adapter handles the payload map.
   */
  fun insertTelemetry(
    eventId: String,
    createdAt: Long,
    eventName: String,
    networkId: String,
    condition: String,
    deliveryStatus: String,
    payload: Map<String, String>,
  )

  fun deleteTelemetry(eventIds: Collection<String>, networkId: String)

  fun clear()
}
