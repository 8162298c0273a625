/*
 * Reports the app session start to analytics once, on the first activity resume, and stops the
 * session_start timer whose id the initializer passed in. Each activity creation and start also
 * sends the current night-mode state, read through the initializer's isNightMode. The other
 * callbacks do nothing.
 */
package com.caltano.platform.framework.data.cache

import analytics.AnalyticsClient
import analytics.Logger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import session.setScreenMode
import session.trackSessionStart

internal class LifecycleMonitor(private val sessionStartId: Int, private val initializer: SwiftlyContextInitializer) :
    Application.ActivityLifecycleCallbacks {
    /**
     * This is set on the first resume and never cleared, so later resumes of any activity skip
     * both the tracking call and the timer stop.
     */
    private var sessionStarted: Boolean = false

    override fun onActivityResumed(activity: Activity) {
        if (sessionStarted) {
            return
        }

        sessionStarted = true

        AnalyticsClient.trackSessionStart()
        Logger.stopTimer("session_start", sessionStartId)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AnalyticsClient.setScreenMode(initializer.isNightMode(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        AnalyticsClient.setScreenMode(initializer.isNightMode(activity))
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
