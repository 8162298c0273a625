package app.session4

import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import util.ContextUtils
import analytics.AnalyticsClient
import logging.Logger
import app.core2.logScreenView

private const val ARGUMENT_EXTRA_PREV_SCREEN_NAME = "com.caltano.framework.app.EXTRA_PREVIOUS_SCREEN_NAME"
private const val ARGUMENT_EXTRA_PREV_SCREEN_CLASS_NAME =
    "com.caltano.framework.app.EXTRA_PREVIOUS_SCREEN_CLASS_NAME"

/**
 * Subclasses must supply screenName. onResume reports the screen view, and onStart moves focus to the initial
 * view.
 */
@Instrumented
abstract class BaseFragment : Fragment(), TraceFieldInterface {

    private var newRelicTrace: Trace? = null

    /**
     * To track previous screen, this property must be implemented. It is handed to the next screen as its
     * previous screen and reported together with this screen's view.
     *
     * This attribute has a "protected" modifier, so it won't be exposed to all operations in the target class,
     * but only to the contents of the target class and all the subclasses.
     */
    protected abstract val screenName: String


    /**
     * To focus on an initial view when the screen is shown, override this property and provide the view id.
     *
     * This attribute has a "protected" modifier, so it won't be exposed to all operations in the target class,
     * but only to the contents of the target class and all the subclasses.
     *
     * By default, `initialFocusId` will be null
     */
    protected open val initialFocusId: Int? = null

    /**
     * To have the screen view reported, this property must be true. By default it is true, so any screen
     * inside the app is reported. To avoid this, override it with false.
     *
     * This attribute has a "protected" modifier, so it won't be exposed to all operations in the target class,
     * but only to the contents of the target class and all the subclasses.
     *
     * By default, this property will be `true`
     */
    protected open val shouldTrackPreviousScreen: Boolean = true

    override fun onResume() {
        super.onResume()

        // This runs on every onResume call while the flag is true. Repeat reports are limited only by
        // the arguments being removed.
        if (shouldTrackPreviousScreen) {
            reportPreviousScreen()
        }
    }

    override fun _nr_setTrace(nrTrace: Trace) {
        try {
            newRelicTrace = nrTrace
        } catch (e: Exception) {
            // No-op
        }
    }

    override fun onStart() {
        super.onStart()

        focusInitialView()
    }

    /**
     * Reports this screen's view together with the screen that the user is navigating from. The previous
     * screen is only known when the navigation action was wrapped inside [navigateWithPreviousScreen].
     */
    protected fun reportPreviousScreen() {
        // The previous screen is read from the destination arguments and removed, so it is reported only once.
        val previousScreenName = arguments?.getString(ARGUMENT_EXTRA_PREV_SCREEN_NAME, null)
        val previousScreenClassName = arguments?.getString(ARGUMENT_EXTRA_PREV_SCREEN_CLASS_NAME, null)
        arguments?.remove(ARGUMENT_EXTRA_PREV_SCREEN_NAME)
        arguments?.remove(ARGUMENT_EXTRA_PREV_SCREEN_CLASS_NAME)
        AnalyticsClient.logScreenView(
            previousScreenClass = previousScreenClassName,
            previousScreenName = previousScreenName,
            screenClass = javaClass.name,
            screenContext = "",
            screenId = "",
            screenName = screenName,
            force = true,
        )
    }


    /** The offers screens' call form of [navigateWithPreviousScreen]. */
    protected fun navigate(directions: NavDirections) = directions.navigateWithPreviousScreen()

    /**
     * Navigation failures are logged and not rethrown, so the caller stays on the current screen.
     */
    protected fun NavDirections.navigateWithPreviousScreen() {
        // The current screen travels to the destination in its arguments.
        try {
            // Inside this extension, `arguments` means the NavDirections arguments, not the
            // fragment's. The destination receives both the name and the class name.
            arguments.putString(ARGUMENT_EXTRA_PREV_SCREEN_NAME, this@BaseFragment.screenName)
            arguments.putString(
                ARGUMENT_EXTRA_PREV_SCREEN_CLASS_NAME,
                this@BaseFragment.javaClass.name
            )

            findNavController().navigate(this)
        } catch (e: Exception) {
            // findNavController() throws again if the fragment has no NavController, so the
            // error is then logged without navigation details.
            val navController = runCatching { this@BaseFragment.findNavController() }.getOrNull()
            if (navController != null) {
                logNavigationError(e, navController, this, "nav action")
            } else {
                Logger.error(e, mapOf("nav_action_context" to "nav action"))
            }
        }
    }

    /**
     * The log stays readable when the fragment is detached or the ids cannot be resolved. In those
     * cases the raw numeric id is logged inside the fallback text.
     */
    private fun logNavigationError(e: Exception, navController: NavController, directions: NavDirections, navActionContext: String) {
        val resources = context
        // context is null once the fragment is detached, so the action id is logged as a plain
        // number.
        val actionName = resources?.let {
            ContextUtils.getResourceName(it, directions.actionId)
        } ?: "actionId not found: " + directions.actionId
        // With an empty back stack, the fallback text ends in "null".
        val currentTop = navController.currentBackStackEntry?.destination?.id?.let {
            resources?.let { context ->
                ContextUtils.getResourceName(context, it)
            }
        }
            ?: "currentTop not found: ${navController.currentBackStackEntry?.destination?.id}"
        Logger.error(
            e,
            mapOf(
                "nav_action_context" to navActionContext,
                "action" to actionName,
                "currentTop" to currentTop
            )
        )
    }


    /**
     * Focuses the initial view, if one is set, and announces it to accessibility services.
     */
    protected fun focusInitialView() {
        if (isAdded) {
            // Nothing happens when no id is set, the view is gone, or the id is not in this
            // layout.
            initialFocusId
                ?.let { view?.findViewById<View>(it) }
                ?.run {
                    // View setup complete, lets focus the view
                    requestFocus()
                    // Sending TYPE_VIEW_FOCUSED makes accessibility services announce the focused
                    // view.
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
