package com.caltano.tsmc

import android.content.Intent
import android.net.Uri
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
import sysnify.com.luckyrelationshop.R

/** Starts MainActivity as a link opens it and waits for its signed-in screen (a from-start test signs in first). */
fun openedBy(link: String): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(Uri.parse(link))).setup().get()
    assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
    // Robolectric's clock does not always drive MotionLayout's transition: it is taken to its end, as the activity itself
    // does when it is recreated in a known state.
    activity.binding.root.progress = 1f
    return activity
}

/** The nodes of MainActivity's compose screens, measured and laid out first (Robolectric draws no frames, in which compose would). */
fun MainActivity.composeNodes(): List<SemanticsNode> = (binding.composeView.getChildAt(0) as ViewRootForTest)
    .apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

/** The texts that MainActivity's compose screens show. */
fun MainActivity.composeTexts(): List<String> = composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Runs the main looper until the compose screens show [text] (at most 15 s); gives whether they do. */
fun MainActivity.showsInCompose(text: String) = idleUntil(15_000) { text in composeTexts() }

/** Taps the compose control that holds [text]. */
fun MainActivity.tapInCompose(text: String) {
    var node: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}
