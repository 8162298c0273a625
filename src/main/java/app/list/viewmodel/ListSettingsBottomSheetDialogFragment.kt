/*
 * Shows a Material bottom sheet whose body is whatever composable is assigned to content, hosted
 * in a ComposeView built in onCreateView.
 */
package app.list.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

public class ListSettingsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * This is read only when the ComposeView composes, so assign it before the sheet's view is
     * created. When it is null the sheet shows nothing.
     */
    var content: (@Composable () -> Unit)? = null

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        composeView.apply {
            // The composition is disposed when the view leaves the window, which ties its lifetime
            // to the sheet's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                content?.invoke()
            }
        }
        return composeView
    }
}
