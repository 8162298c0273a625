/*
 * Follows the navigation destination of one activity at a time and signals observers when a screen
 * whose id is in an allowed set is reached. Lifecycle callbacks registered on the application
 * attach a destination listener to that activity's NavController and detach it when the activity
 * is destroyed. hasPendingItems reports whether the current destination is allowed.
 */
package app.navsync

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import util.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listitems.ListItemsSource

class AndroidXNavigationListProductsConsistencyPolicy(
    context: Context,
    private val navHostFragmentLayoutId: Int,
    allowedSyncScreenIdsArray: Int
) : ListItemsSource, Application.ActivityLifecycleCallbacks, NavController.OnDestinationChangedListener {

    /**
     * Read once at construction and kept as a set for membership checks, so duplicate ids
     * collapse.
     */
    private val allowedSyncScreenIds: Set<Int> =
        ContextUtils.getIntegerArray(context, allowedSyncScreenIdsArray).toSet()

    private var currentActivity: Activity? = null
    private var controller: NavController? = null
    /**
     * With no replay or buffer, a signal emitted while nobody collects is lost, and emit waits for
     * current collectors.
     */
    private val syncFlow = MutableSharedFlow<Any>()

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun observeItems(): SharedFlow<Any> = syncFlow.asSharedFlow()

    /**
     * Reads the controller on the main thread, where the lifecycle callbacks change it; the result
     * is false when nothing is attached or there is no current destination.
     */
    override suspend fun hasPendingItems(): Boolean = withContext(Dispatchers.Main) {
        controller?.currentDestination?.id?.let { it in allowedSyncScreenIds } == true
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // Launched in GlobalScope so the listener returns without waiting for collectors.
        if (destination.id in allowedSyncScreenIds) {
            // Tell observers that pending items may be synced now
            GlobalScope.launch { syncFlow.emit(Any()) }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the attached activity detaches, and clearing both fields lets a later activity
        // attach.
        if (activity == currentActivity) {
            controller?.removeOnDestinationChangedListener(this)
            controller = null
            currentActivity = null
        }
    }

    private fun attachController(activity: Activity) {
        // The first activity with a matching nav host stays attached until it is destroyed.
        if (currentActivity != null) return
        try {
            Navigation.findNavController(activity, navHostFragmentLayoutId).apply {
                addOnDestinationChangedListener(this@AndroidXNavigationListProductsConsistencyPolicy)
                controller = this
            }
            currentActivity = activity
        } catch (e: Exception) {
            // The activity has no navigation host with this id
        }
    }

    /**
     * Attaching is retried on each of these callbacks, since the nav host may not be findable yet
     * when the activity is created.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) { attachController(activity) }
    override fun onActivityStarted(activity: Activity) { attachController(activity) }
    override fun onActivityResumed(activity: Activity) { attachController(activity) }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
