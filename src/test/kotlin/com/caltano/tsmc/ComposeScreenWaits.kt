package com.caltano.tsmc

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import sysnify.com.luckyrelationshop.R

/** Starts MainActivity as a link opens it and waits for its signed-in screen (a from-start test signs in first). */
fun openedBy(link: String): MainActivity {
    // Robolectric's unpaused choreographer runs each requested frame at once, and a start here has now and then kept
    // requesting them, so that its set-up never left the looper (twice a fork ran past its timeout; cause not found). A
    // set-up still running after a minute gets frames only as the test's clock moves from then on, so it ends, and the
    // test fails (and is run again) instead of hanging.
    val watchdog = Thread { try { Thread.sleep(60_000); ShadowChoreographer.setPaused(true) } catch (e: InterruptedException) { } }
        .apply { isDaemon = true; start() }
    val activity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(Uri.parse(link))).setup().also { startedApps += it }.get()
    watchdog.interrupt()
    assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
    // Robolectric's clock does not always drive MotionLayout's transition: it is taken to its end, as the activity itself
    // does when it is recreated in a known state.
    activity.binding.root.progress = 1f
    return activity
}

/**
 * The nodes of the compose screens under [root] (MainActivity's compose screens unless told), measured and laid out first
 * (Robolectric draws no frames, in which compose would).
 */
fun MainActivity.composeNodes(root: View? = binding.composeView): List<SemanticsNode> = when (root) {
    is ViewRootForTest -> root.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    is ViewGroup -> (0 until root.childCount).flatMap { composeNodes(root.getChildAt(it)) }
    else -> emptyList()
}

/** The texts that the compose screens under [root] show. */
fun MainActivity.composeTexts(root: View? = binding.composeView): List<String> =
    composeNodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Runs the main looper until the compose screens under [root] show [text] (at most 15 s); gives whether they do. */
fun MainActivity.showsInCompose(text: String, root: () -> View? = { binding.composeView }) = idleUntil(15_000) { text in composeTexts(root()) }

/** Taps the top bar's back arrow (app.snackbar.TopBar's navigation icon, with an empty description) among these nodes. */
fun List<SemanticsNode>.tapBackArrow() =
    first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        .config[SemanticsActions.OnClick].action!!.invoke()

/** The compose control (the nearest node that can be tapped) that holds [text]. */
fun MainActivity.composeControl(text: String, root: View? = binding.composeView): SemanticsNode {
    var node: SemanticsNode? = composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    return node!!
}

/** Taps the compose control that holds [text]. */
fun MainActivity.tapInCompose(text: String, root: View? = binding.composeView) {
    composeControl(text, root).config[SemanticsActions.OnClick].action!!.invoke()
}
