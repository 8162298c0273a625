/*
 * Lays out a button's inner row with the label text style, the standard minimum button size and
 * the given padding and arrangement, and draws trailingIcon between two icon slots. The optional
 * leadingIcon appears visibly in the start slot when leadingIconFirst is true, otherwise in the
 * end slot. When leadingIconPadding is set, the other slot gets a fully transparent copy of the
 * same icon. That copy still takes up layout space, so both sides have equal width around
 * trailingIcon.
 */
package app.divider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

private class ButtonBaseContent(
    private val paddingValues: PaddingValues,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val leadingIcon: (@Composable RowScope.() -> Unit)?,
    private val leadingIconFirst: Boolean,
    private val leadingIconPadding: Boolean,
    private val trailingIcon: @Composable RowScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // labelLarge reaches only text inside the icon lambdas that does not set its own style.
        ProvideTextStyle(
            value = MaterialTheme.typography.labelLarge,
        ) {
            Row(
                Modifier
                    .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight)
                    .padding(paddingValues),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The start slot shows the real icon when leadingIconFirst is true, and may show
                // only the transparent spacer copy when it is false.
                if (leadingIcon != null) {
                    if (leadingIconFirst) {
                        leadingIcon.invoke(this)
                    } else if (leadingIconPadding) {
                        // Invisible copy of the icon on the side where it is not shown
                        Row(modifier = Modifier.alpha(0.0f)) {
                            leadingIcon.invoke(this)
                        }
                    }
                }

                // trailingIcon is always drawn, whether or not leadingIcon is null.
                trailingIcon.invoke(this)

                // This mirrors the start slot, so each row has exactly one visible leadingIcon and
                // at most one hidden copy. With leadingIconPadding false, no copy is drawn and the
                // row is asymmetric.
                if (leadingIcon != null) {
                    if (!leadingIconFirst) {
                        leadingIcon.invoke(this)
                    } else if (leadingIconPadding) {
                        // Invisible copy of the icon on the side where it is not shown
                        Row(modifier = Modifier.alpha(0.0f)) {
                            leadingIcon.invoke(this)
                        }
                    }
                }
            }
        }
    }
}
