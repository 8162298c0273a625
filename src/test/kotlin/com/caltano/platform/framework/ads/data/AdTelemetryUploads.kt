package com.caltano.platform.framework.ads.data

import android.app.Application
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.caltano.tsmc.idleUntil
import stubs.server.AdsStandIn

/**
 * What the manifest's androidx.startup entries do on a device that the app's start does not: the ad telemetry worker,
 * over a test WorkManager (its initializer run for this test's app: androidx.startup's AppInitializer outlives it).
 */
fun startAdTelemetry(app: Application) {
    AdsStandIn.events.clear()
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    PendingTelemetryInitializer().create(app)
}

/**
 * Lets the ad telemetry worker run (its constraints and delay met, as on a device later) until the ad server holds an
 * event named [eventName] (with [payload], where given: the ads database is the JVM's, so an earlier test's events may
 * be uploaded too).
 */
fun uploadedAdEvent(app: Application, eventName: String, payload: Map<String, Any?>? = null): Boolean {
    val workManager = WorkManager.getInstance(app)
    val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
    return idleUntil {
        workManager.getWorkInfosForUniqueWork("Swiftly_Analytics_Worker_Tag").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
            .forEach { runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) } }
        AdsStandIn.events.any { it["EventName"] == eventName && (payload == null || it["Payload"] == payload) }
    }
}
