/*
 * Shows a toast drawn with Compose: createView wraps the shared ToastView in a ComposeView and
 * installs it as the toast's view together with the duration, and show must be called after it to
 * display that view.
 */
package app.toast

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import toasts.CommonToasts.DefaultToastImage
import toasts.CommonToasts.DefaultToastMessage
import toasts.CommonToasts.ToastData
import toasts.CommonToasts.ToastView

class ComposeToast(
    private val context: Context,
) : Toast(context) {
    /**
     * The image and message slots default to the common image and text built from toastData, so a
     * caller can replace just one slot; duration defaults to LENGTH_LONG.
     */
    fun createView(
        toastData: ToastData,
        duration: Int = LENGTH_LONG,
        image: @Composable () -> Unit = {
            DefaultToastImage(
                painter = toastData.imagePainter,
            )
        },
        message: @Composable () -> Unit = {
            DefaultToastMessage(
                text = toastData.message,
                style = toastData.textStyle,
            )
        },
    ) {
        val view =
            ComposeView(context).apply {
                setContent {
                    ToastView(
                        toastData = toastData,
                        image = image,
                        message = message,
                    )
                }

                // The lifecycle and saved-state owners come from the context only when it is an
                // AppCompatActivity; for any other context null is set.
                setViewTreeLifecycleOwner(
                    context as? AppCompatActivity,
                )
                setViewTreeSavedStateRegistryOwner(
                    context as? AppCompatActivity,
                )
            }

        this.duration = duration
        this.view = view
    }

    override fun show() {
        super.show()
    }
}
