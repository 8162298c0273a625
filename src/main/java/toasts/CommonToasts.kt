/*
 * Builds a toast from parts. ToastData carries the message and styling, and ToastView draws a
 * rounded Surface with a row holding two caller-supplied slots. DefaultToastImage and
 * DefaultToastMessage are ready-made slot contents.
 */
package toasts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The toast views that app.toast.ComposeToast shows: an optional image beside the message, on a dark rounded card. */
object CommonToasts {

    /**
     * By default the toast has 16 dp of padding outside the card, no image, and white 14 sp text,
     * which stands out against ToastView's fixed dark card.
     */
    data class ToastData(
        val message: AnnotatedString,
        val toastPadding: PaddingValues = PaddingValues(16.dp),
        val imagePainter: Painter? = null,
        val textStyle: TextStyle = TextStyle(color = Color.White, fontSize = 14.sp),
    )

    @Composable
    fun DefaultToastImage(painter: Painter?) {
        /**
         * Draws nothing for a null painter, so the message starts at the row's edge. With an
         * image, 12 dp separates the image from the text.
         */
        if (painter != null) Image(painter = painter, contentDescription = null, modifier = Modifier.padding(end = 12.dp))
    }

    @Composable
    fun DefaultToastMessage(text: AnnotatedString, style: TextStyle) {
        Text(text = text, style = style)
    }

    @Composable
    fun ToastView(toastData: ToastData, image: @Composable () -> Unit, message: @Composable () -> Unit) {
        // toastPadding is applied before the surface's shape and colour, so it spaces the card
        // from its surroundings rather than padding the content. The inner 16 dp padding is fixed.
        Surface(modifier = Modifier.padding(toastData.toastPadding), shape = RoundedCornerShape(8.dp), color = Color(0xFF232323)) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                image()
                message()
            }
        }
    }
}
