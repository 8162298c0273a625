/*
 * Hosts Compose content inside a dialog window. Content arrives later through setContent, is held
 * in observable state and is drawn by Content. Composition is created only once content exists: on
 * attach to the window, or at once if the view is already attached.
 */
package com.caltano.tsmc.platform.navigation

import android.content.Context
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView

class DialogFragmentComposeView(
    context: Context,
    private val dialogWindowProvider: () -> Window
) : AbstractComposeView(context, null, 0) {

    /**
     * Read through the provider on each access, so it returns whatever window the provider gives
     * at that moment.
     */
    val window: Window
        get() = dialogWindowProvider()

    private var hasContent: Boolean = false

    private val contentState =
        mutableStateOf<(@Composable () -> Unit)?>(null)

    /**
     * Stops AbstractComposeView from composing on attach before setContent has run.
     */
    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = hasContent

    @Composable
    override fun Content() {
        contentState.value?.invoke()
    }

    fun setContent(content: @Composable () -> Unit) {
        hasContent = true
        this@DialogFragmentComposeView.contentState.value = content
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return ComposeView::class.java.name
    }
}
