package com.caltano.platform.framework.ads.data

import kotlinx.datetime.Instant

internal class PendingTelemetry(
    id: String,
    timestamp: Long,
    placement: String,
    eventName: String,
    sessionId: String,
    screen: String,
    override val attributes: Map<String, String>,
) : TelemetryDao.TelemetryEntity {
    override val priority = Instant.fromEpochMilliseconds(timestamp)
    override val impressionId = id
    // The parameters are named otherwise: eventName holds the install id, sessionId the user id,
    // screen the event name and placement the tenant id.
    override val installId = eventName
    override val userId = sessionId
    override val eventName = screen
    override val tenantId = placement
}
