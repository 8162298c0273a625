package com.caltano.platform.framework.ads.data

import android.app.Application
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.caltano.tsmc.idleUntil
import stubs.server.AdsStandIn

/** What the manifest's androidx.startup entries do on a device: the ad context and the ad telemetry worker, over a test WorkManager. */
fun startAdTelemetry(app: Application) {
    AdsStandIn.events.clear()
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    AppInitializer.getInstance(app).initializeComponent(AndroidAdsContextInitializer::class.java)
    AppInitializer.getInstance(app).initializeComponent(PendingTelemetryInitializer::class.java)
}

/** Lets the ad telemetry worker run (its constraints and delay met, as on a device later) until the ad server holds an event named [eventName]. */
fun uploadedAdEvent(app: Application, eventName: String): Boolean {
    val workManager = WorkManager.getInstance(app)
    val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
    return idleUntil {
        workManager.getWorkInfosForUniqueWork("Swiftly_Analytics_Worker_Tag").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
            .forEach { runCatching { driver.setAllConstraintsMet(it.id); driver.setInitialDelayMet(it.id) } }
        AdsStandIn.events.any { it["EventName"] == eventName }
    }
}
