/*
 * Renders a top bar: a full-width surface with horizontal theme padding and a height that follows
 * its content, holding a column with the title above the optional actions. Colour and elevation
 * fall back to theme defaults.
 */
package app.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import theme.SwiftlySurface

@Composable
fun SwiftlyScaffoldTopBar(
    modifier: Modifier = Modifier,
    containerColor: Color = SwiftlyFrameworkTheme.colors.transparent,
    elevation: Dp = SwiftlyFrameworkTheme.dimens.none,
    title: (@Composable () -> Unit) = {},
    actions: (@Composable () -> Unit)? = null
) =
    SwiftlySurface(
        modifier
            .fillMaxWidth()
            .padding(horizontal = SwiftlyFrameworkTheme.dimens.default)
            .wrapContentHeight(),
        containerColor,
        tonalElevation = elevation,
        content = {
            Column(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {
                // Always composed, even when title keeps its empty default, so it sits first in
                // the column.
                title()

                // Null actions add nothing below the title.
                actions?.let { actionsComposable ->
                    actionsComposable()
                }
            }
        }
    )
