package com.caltano.platform.framework.ads.data

import com.caltano.tsmc.idleUntil
import stubs.server.AdsStandIn

/**
 * Lets the app's WorkManager run the ad telemetry worker (its 2 s delay passing) until the ad server holds an event named
 * [eventName] (with [payload], where given: the ads database is the JVM's, so an earlier test's events may be uploaded too).
 */
fun uploadedAdEvent(eventName: String, payload: Map<String, Any?>? = null): Boolean = idleUntil {
    AdsStandIn.events.any { it["EventName"] == eventName && (payload == null || it["Payload"] == payload) }
}
