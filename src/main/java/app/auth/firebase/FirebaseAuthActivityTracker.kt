/*
 * Holds, for the whole process, the started instance of one activity class named in the app
 * manifest meta-data. initialize reads a manifest flag and that class name, then registers this
 * object for activity lifecycle callbacks. After that, onActivityStarted and onActivityStopped set
 * and clear currentActivity whenever the activity has exactly that class.
 */
package app.auth.firebase

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object FirebaseAuthActivityTracker : Application.ActivityLifecycleCallbacks, ActivityTracker {
    /**
     * Set when the expected activity starts and cleared when it stops; null before initialize and
     * while none is started.
     */
    private var currentActivity: Activity? = null
    /**
     * Assigned only in initialize, before the callbacks that read it are registered.
     */
    private lateinit var expectedActivityClass: Class<out Activity>
    /**
     * Keeps a repeated initialize call from registering the callbacks twice.
     */
    private var initialized = false

    fun initialize(context: Context) {
        val appInfo =
            context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
        // When the flag is missing or false, nothing happens, and a later call can still
        // initialize.
        if (appInfo.metaData?.getBoolean("CLIENT_USES_FIREBASE_AUTHENTICATION") == true) {
            if (!initialized) {
                // Set before the class lookup, so if that lookup throws, later calls do not retry
                // it.
                initialized = true
                val activityClazz =
                    appInfo.metaData?.getString("SWIFTLY_FIREBASE_AUTH_PARENT_ACTIVITY_CLASS_KEY")
                checkNotNull(
                    activityClazz,
                ) { "You must define SWIFTLY_FIREBASE_AUTH_PARENT_ACTIVITY_CLASS_KEY in your Application Manifest" }

                val finalClazz =
                    try {
                        // A missing class and a class that is not an Activity both end in the
                        // IllegalStateException below.
                        Class.forName(
                            activityClazz,
                        ).asSubclass(Activity::class.java)
                    } catch (e: Exception) {
                        throw IllegalStateException(
                            "You must define SWIFTLY_FIREBASE_AUTH_PARENT_ACTIVITY_CLASS_KEY in your Application Manifest, and it must be a valid fq class name to be launching sign in",
                        )
                    }
                expectedActivityClass = finalClazz
                (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                    this,
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Exact class match, so instances of a subclass are ignored.
        if (activity.javaClass == expectedActivityClass) {
            setCurrentActivity(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.javaClass == expectedActivityClass) {
            setCurrentActivity(null)
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        // no-op
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        // no-op
    }

    internal fun setCurrentActivity(activity: Activity?) {
        this.currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }
}
