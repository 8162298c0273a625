package caltavia

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * This composable function displays text that shrinks its font size to fit within its container. While the
 * laid out text overflows in height, the font size is reduced by 10% and the text is laid out again; the text
 * is only drawn once it fits.
 *
 * @param text The text to display.
 * @param maxLines The maximum number of lines.
 * @param softWrap Whether or not the text should wrap.
 * @param textStyle The initial style of the text content.
 */
@Composable
fun AutoSizeText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 1,
    softWrap: Boolean = false,
    textStyle: TextStyle
) {
    // The parameter is shadowed. remember keeps the first style, so later textStyle arguments are
    // ignored.
    var textStyle by remember { mutableStateOf(textStyle) }
    var isScaled by remember { mutableStateOf(false) }
    // Nothing is drawn until a layout fits, so the oversized attempts never appear.
    val drawModifier = modifier.drawWithContent { if (isScaled) drawContent() }
    val onTextLayout = { textLayoutResult: TextLayoutResult ->
        if (textLayoutResult.didOverflowHeight) {
            // Each overflow shrinks the font by 10%, e.g. 20.sp to 18.sp to 16.2.sp. Each change
            // triggers another layout.
            val style = textStyle.copy(fontSize = textStyle.fontSize * 0.9)
            textStyle = style
        } else {
            isScaled = true
        }
    }
    Text(
        text = text,
        modifier = drawModifier,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = textStyle
    )
}
