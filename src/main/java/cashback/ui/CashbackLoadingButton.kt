package cashback.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import app.composables.AppButton

import c1.b_2

import cashback.theme.getLocalColors
import cashback.theme.getLocalDimensions
import cashback.theme.getLocalTypography

import l0.a0_2
import l0.j1_2
import l0.l_2
import l0.t2_2

/**
 * Button that shows a progress indicator in place of its [text] while [isLoading] is true.
 * Clicking it clears the current focus before calling [onClick].
 */
@Composable
public fun LoadingButton(
    text: String,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Long = getLocalColors().current.f(),
    contentColor: Long = getLocalColors().current.n(),
    disabledContainerColor: Long = getLocalColors().current.m(),
    disabledContentColor: Long = getLocalColors().current.k(),
    textStyle: TextStyle = getLocalTypography().current.h(),
    contentPadding: PaddingValues = PaddingValues(),
    width: Dp = getLocalDimensions().current.r(),
    indicatorSize: Dp = getLocalDimensions().current.m(),
    strokeWidth: Dp = getLocalDimensions().current.p()
) {
    // focus manager, cleared on click
    val focusManager = LocalFocusManager.current

    // contentPadding is applied to the modifier outside the button, while the button's own padding
    // is zero, so it spaces the button from its surroundings rather than its label.
    AppButton(
        modifier = z_2.h(modifier.padding(contentPadding), 0f, 1, null),
        enabled = enabled,
        colors = l_2.a.a(
            containerColor,
            contentColor,
            disabledContainerColor,
            disabledContentColor
        ),
        padding = PaddingValues(),
        onClick = {
            focusManager.clearFocus()
            onClick()
        },
        content = {
            // Holds either the progress indicator or the text
            Box(
                modifier = z_2.h(z_2.i(Modifier, width), 0f, 1, null),
                contentAlignment = b_2.a.e(),
            ) {
                // isLoading only swaps the content; it does not change enabled, so clicks still
                // clear focus and reach onClick while the indicator is showing.
                if (isLoading) {
                    j1_2.a(
                        modifier = z_2.u(Modifier, indicatorSize),
                        color = a0_2.a().current.D(),
                        strokeWidth = strokeWidth,
                    )
                } else {
                    // Both branches share the same Box, so toggling isLoading replaces only the
                    // child and not the width arguments.
                    t2_2.c(
                        text = text,
                        color = a0_2.a().current.D(),
                        style = textStyle
                    )
                }
            }
        }
    )
}
