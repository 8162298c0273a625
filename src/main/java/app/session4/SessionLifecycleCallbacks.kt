/*
 * Tracks the app session through activity callbacks. The first resume logs the session start and
 * stops the timer identified by sessionStartValue, while each activity create and start reports
 * the current night mode to analytics.
 */
package app.session4

import android.app.Activity
import android.app.Application
import android.os.Bundle
import analytics.AnalyticsClient
import analytics.Logger
import app.core2.logSessionStart
import app.core2.setScreenMode

@Suppress("EmptyFunctionBlock")
class SessionLifecycleCallbacks(
        private val sessionStartValue: Int,
        private val app: BaseApplication
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set on the first resume and never reset, so later resumes of any activity log nothing more.
     */
    private var resumed = false

    override fun onActivityResumed(activity: Activity) {
        if (resumed) {
            return
        }

        resumed = true
        AnalyticsClient.logSessionStart()
        Logger.stopTimer("session_start", sessionStartValue)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // isNightMode is an extension declared inside BaseApplication, so it is only reachable
        // with app as the receiver scope.
        AnalyticsClient.setScreenMode(with(app) { activity.isNightMode() })
    }

    override fun onActivityStarted(activity: Activity) {
        AnalyticsClient.setScreenMode(with(app) { activity.isNightMode() })
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
