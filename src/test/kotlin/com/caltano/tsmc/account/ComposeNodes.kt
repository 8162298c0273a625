package com.caltano.tsmc.account

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import org.robolectric.shadows.ShadowDialog

// What an account compose screen shows, and a user's taps and typing on it, as its semantics give them.

/** The nodes that [view] shows, merged as a user sees them (a row with its texts). */
fun nodes(view: View?): List<SemanticsNode> = view?.let(::roots).orEmpty().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

private fun roots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The nodes of the fragment's screen. */
fun Fragment.nodes(): List<SemanticsNode> = nodes(view)

/** The nodes of the dialog shown last, while it shows. */
fun dialogNodes(): List<SemanticsNode> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { nodes(it.window?.decorView) }.orEmpty()

fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

fun List<SemanticsNode>.texts(): List<String> = flatMap { it.texts() }

/** Every text the screen shows. */
fun Fragment.texts(): List<String> = nodes().texts()

/** Taps the node that shows [text] and can be tapped. */
fun List<SemanticsNode>.tap(text: String) {
    (firstOrNull { text in it.texts() && SemanticsActions.OnClick in it.config } ?: error("no $text to tap in " + map { it.texts() to it.config.map { e -> e.key.name } }))
        .config[SemanticsActions.OnClick].action!!.invoke()
}

fun Fragment.tap(text: String) = nodes().tap(text)

/** Types [text] into the field labelled [label] (or the screen's one field), in place of what it holds. */
fun Fragment.type(text: String, label: String? = null) {
    val all = nodes()
    all.singleOrNull { (label == null || label in it.texts()) && SemanticsActions.SetText in it.config }?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
        ?: error("no field $label in " + all.map { it.texts() to it.config.map { e -> e.key.name } })
}

/** The switches the screen shows, in order: on or off. */
fun Fragment.switches(): List<Boolean> =
    nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }.map { it == ToggleableState.On }

/** Taps the [index]th switch. */
fun Fragment.tapSwitch(index: Int = 0) {
    nodes().filter { SemanticsProperties.ToggleableState in it.config }[index].config[SemanticsActions.OnClick].action!!.invoke()
}
