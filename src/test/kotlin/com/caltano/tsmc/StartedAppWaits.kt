package com.caltano.tsmc

import android.os.Looper
import app.login.AuthInteractor
import auth.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import session.SessionManager
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import androidx.fragment.app.Fragment
import com.caltano.tsmc.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import java.time.Duration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caltano.framework.ads.ui.android.CompositeAdView
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment

/** What ended a thread of the started app uncaught since [signedIn] began; each wait asserts that nothing did since the last. */
val threadDeaths: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

/** The application of the test that began with [signedIn]; a test that began otherwise is not charged with what an earlier test's app left running. */
private var watchedApp: android.app.Application? = null

/** The activities that the running test started through these helpers, ended by [closeStartedApps]. */
val startedApps: MutableList<ActivityController<*>> = mutableListOf()

/**
 * Ends the activities that the running test started and runs the main looper on for a second, so that compose has
 * nothing left to dispatch when Robolectric resets the looper. Compose's main dispatcher lives as long as the JVM: a
 * dispatch still pending when a test ends is dropped with the looper's messages, the dispatcher waits for it for good,
 * and no compose screen of a later test in the same JVM recomposes. Tests that share their JVM call it as they end.
 */
fun closeStartedApps() {
    startedApps.forEach { it.close() }
    startedApps.clear()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Runs the main looper until [done] holds or [timeoutMs] have passed; gives whether it holds. */
fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    val died = synchronized(threadDeaths) { threadDeaths.toList().also { threadDeaths.clear() } }
    if (watchedApp === RuntimeEnvironment.getApplication()) assertEquals("threads that died uncaught", emptyList<Throwable>(), died)
    return done()
}

/** The screen that the main navigation host shows. */
fun MainActivity.shown(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)?.childFragmentManager?.primaryNavigationFragment

/**
 * Signs a shopper in from the started app, as the from-start tests begin: a fresh stand-in server and sign-in stand-in,
 * the shopper registered there with [profile], signed in through the app's AuthInteractor, and waited for until the
 * service issued the tokens and the app's session is the shopper's. Gives the shopper's user id.
 */
fun signedIn(email: String = "bo@example.com", password: String = "Passw0rd1", profile: Map<String, Any?> = emptyMap()): String {
    threadDeaths.clear()
    startedApps.clear()
    watchedApp = RuntimeEnvironment.getApplication()
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> threadDeaths += e; System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
    // A server that an earlier test left running (start(0) on another port) would be kept by start(): the app asks 8089.
    StandInServer.stop()
    StandInServer.start()
    IdentityStandIn.reset()
    val userId = IdentityStandIn.register(email, password, profile).id
    GlobalContext.get().get<AuthInteractor>().trackEvent(LoginRequest.newIdPasswordRequest(email, password), emptyMap())
    assertTrue(idleUntil(30_000) {
        IdentityStandIn.isSignedIn(userId) && runBlocking { GlobalContext.get().get<SessionManager>().loadSessionInfo() }.userId == userId
    })
    return userId
}

/** Starts MainActivity, as the launcher does, for the shopper that [signedIn] signed in; waits until it shows the signed-in content. */
fun signedInMainActivity(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { startedApps += it }.get()
    assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
    // The presenter's saved focus for the start's screen lands first, so that a screen the test opens is not left by it.
    assertTrue(activity.presentersFocusShown())
    return activity
}

/** The texts of a view's text views, its own and its children's, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * The shown screen's feed rows (the product search's results and history), laid out tall enough that each row is bound;
 * null while no shown screen has a feed (a screen change in flight), so that a wait on them goes on waiting.
 */
fun MainActivity.searchRows(): RecyclerView? =
    shown()?.view?.findViewById<CompositeAdView>(R.id.adFeedView)?.recyclerView?.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

/** This list's rows as the window lays it out again (at the screen's width, a test's own layout of it undone). */
fun RecyclerView.windowRows(): List<View> {
    requestLayout()
    assertTrue(idleUntil { !isLayoutRequested })
    return (0 until childCount).map { getChildAt(it) }
}

/**
 * Waits until the toolbar shows the focus that the main presenter saved for the shown destination (its
 * UP_ENABLED_OVERRIDE extra marks it), so that a test's own MainEvents rendered after this are not overtaken by it.
 */
fun MainActivity.presentersFocusShown(): Boolean = idleUntil {
    val vm = viewModelStore.keys().firstNotNullOf { viewModelStore[it] as? com.caltano.tsmc.main.MainActivityViewModel }
    vm.toolbarConfig?.focus?.extras?.containsKey("com.caltano.tsmc.userfocus.UP_ENABLED_OVERRIDE") == true
}
