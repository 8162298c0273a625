/*
 * Provides a shared up-navigation icon as a composable lambda value, which can be passed wherever
 * a @Composable () -> Unit slot is expected.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

internal object TsmcComposables {
    /**
     * Rotates the drawable 180 degrees, pads it by 8dp and tints it with the theme foreground; the
     * null contentDescription leaves it unlabeled for accessibility.
     */
    val upNavIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_tsmc_up_nav),
            contentDescription = null,
            modifier = Modifier
                .rotate(180f)
                .padding(8.dp),
            colorFilter = ColorFilter.tint(SwiftlyTheme.colors.foreground)
        )
    }
}
